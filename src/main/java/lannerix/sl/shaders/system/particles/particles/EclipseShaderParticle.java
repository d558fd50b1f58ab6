/*
 * Shader particle tagged ECLIPSE. It keeps the default CAMERA billboarding, so the quad fully
 * faces the viewer, and adds one Color uniform to the base set.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.EclipseShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class EclipseShaderParticle extends AShaderParticle<EclipseShaderParams> {
    private final EclipseShaderParams params;

    public EclipseShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, EclipseShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // Hands the particle to the tracker only once params holds its value.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.ECLIPSE;
    }

    @Override
    public EclipseShaderParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Color is sent as three components from the first three array entries, so the array must
        // have at least three.
        float[] color = params.color().asFloatArray();

        shader.safeGetUniform("Color").set(color[0], color[1], color[2]);
    }
}
