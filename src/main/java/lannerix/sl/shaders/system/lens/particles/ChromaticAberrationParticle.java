/*
 * Lens particle for plain chromatic aberration that never draws itself, and whose only
 * effect-specific uniform is a single intensity value. Its size, lifetime and motion come from the
 * LensParticleData passed to the base constructor, while the effect settings stay fixed here for
 * the particle's whole life.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensChromaticAberrationParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class ChromaticAberrationParticle extends ALensParticle<LensChromaticAberrationParams> {
    private final LensChromaticAberrationParams params;

    public ChromaticAberrationParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                                       SpriteSet spriteSet, LensParticleData data, LensChromaticAberrationParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        // Each new instance is registered as soon as its params field is set.
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.CHROMATIC_ABERRATION;
    }

    @Override
    public LensChromaticAberrationParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Only Intensity is set here, because the generic uniforms are written by the base class
        // just before.
        shader.safeGetUniform("Intensity")
                .set(params.intensity());
    }
}
