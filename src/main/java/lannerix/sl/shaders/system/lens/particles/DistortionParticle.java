/*
 * Lens particle that applies a single distortion strength to the shader. For its shape, sprite
 * bounds, screen size, lifetime and end-of-life shrinking it relies entirely on the base class.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensDistortionParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class DistortionParticle extends ALensParticle<LensDistortionParams> {
    private final LensDistortionParams params;

    public DistortionParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                              SpriteSet spriteSet, LensParticleData data, LensDistortionParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        // Registered once fully constructed, after its params are stored.
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.DISTORTION;
    }

    @Override
    public LensDistortionParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // DistortStrength is the only effect-specific uniform. If the shader lacks it,
        // safeGetUniform falls back to a dummy and nothing is set.
        shader.safeGetUniform("DistortStrength")
                .set(params.distortStrength());
    }
}
