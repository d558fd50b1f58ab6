/*
 * Shader particle tagged GLOW_SPHERE. It has no billboard override, so CAMERA mode makes the quad
 * face the viewer on all axes, and it adds one Color uniform.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.GlowSphereShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class GlowSphereShaderParticle extends AShaderParticle<GlowSphereShaderParams> {
    private final GlowSphereShaderParams params;

    public GlowSphereShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, GlowSphereShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // Called after params is stored, so registration sees a fully built particle.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.GLOW_SPHERE;
    }

    @Override
    public GlowSphereShaderParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Reads entries 0, 1 and 2 of the colour array into a three-component uniform; a shorter
        // array would throw here.
        float[] color = params.color().asFloatArray();

        shader.safeGetUniform("Color").set(color[0], color[1], color[2]);
    }
}
