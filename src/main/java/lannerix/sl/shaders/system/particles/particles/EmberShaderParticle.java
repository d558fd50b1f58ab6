/*
 * Shader particle tagged EMBER. It uses the default CAMERA billboarding and sends a colour pair,
 * ColorMax and ColorMin, after the base sprite, screen and time uniforms.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.EmberShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class EmberShaderParticle extends AShaderParticle<EmberShaderParams> {
    private final EmberShaderParams params;

    public EmberShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, EmberShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // Registered last in the constructor, after both the base state and params are in place.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.EMBER;
    }

    @Override
    public EmberShaderParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Both colour arrays are read once per call. Entries 0 to 2 of each fill a three-component
        // uniform, so each array needs at least three entries.
        float[] colorMax = params.colorMax().asFloatArray();
        float[] colorMin = params.colorMin().asFloatArray();

        shader.safeGetUniform("ColorMax").set(colorMax[0], colorMax[1], colorMax[2]);
        shader.safeGetUniform("ColorMin").set(colorMin[0], colorMin[1], colorMin[2]);
    }
}
