/*
 * Shader particle tagged GLOW_FIRE. It keeps the default CAMERA billboarding and sends no colour,
 * only three per-channel falloff values: rFalloff, gFalloff and bFalloff.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.GlowFireShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class GlowFireShaderParticle extends AShaderParticle<GlowFireShaderParams> {
    private final GlowFireShaderParams params;

    public GlowFireShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, GlowFireShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // Registration follows the params assignment, so the tracker never sees this particle with
        // null params.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.GLOW_FIRE;
    }

    @Override
    public GlowFireShaderParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // The three falloff floats are copied from params unchanged and sent as single-float
        // uniforms named by channel.
        float rFalloff = params.rFalloff();
        float gFalloff = params.gFalloff();
        float bFalloff = params.bFalloff();

        shader.safeGetUniform("rFalloff").set(rFalloff);
        shader.safeGetUniform("gFalloff").set(gFalloff);
        shader.safeGetUniform("bFalloff").set(bFalloff);
    }
}
