/*
 * Shader particle tagged PRISM. It uses the default CAMERA billboarding, passes no colour, and
 * sends three per-channel falloff floats to its shader after the base uniforms.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.PrismShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class PrismShaderParticle extends AShaderParticle<PrismShaderParams> {
    private final PrismShaderParams params;

    public PrismShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, PrismShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // Registration waits until params is assigned, so the tracker never reads a null params
        // from this particle.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.PRISM;
    }

    @Override
    public PrismShaderParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // The falloff values pass straight from params to the uniforms named rFalloff, gFalloff
        // and bFalloff, one float each.
        float rFalloff = params.rFalloff();
        float gFalloff = params.gFalloff();
        float bFalloff = params.bFalloff();

        shader.safeGetUniform("rFalloff").set(rFalloff);
        shader.safeGetUniform("gFalloff").set(gFalloff);
        shader.safeGetUniform("bFalloff").set(bFalloff);
    }
}
