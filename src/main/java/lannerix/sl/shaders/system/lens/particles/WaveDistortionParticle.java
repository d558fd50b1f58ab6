/*
 * Lens particle that animates a wave distortion from a LensWaveDistortionParams record. The
 * record's amplitude, frequency and speed stay fixed, and the base class's tick counter supplies
 * the moving time value. The whole animation state is therefore one float that grows by one per
 * tick.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensWaveDistortionParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class WaveDistortionParticle extends ALensParticle<LensWaveDistortionParams> {
    private final LensWaveDistortionParams params;

    public WaveDistortionParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                                  SpriteSet spriteSet, LensParticleData data, LensWaveDistortionParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.WAVE_DISTORTION;
    }

    @Override
    public LensWaveDistortionParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // EffectTime is elapseTime, a whole-tick count starting at 0, so all frames rendered
        // between two ticks see the same value.
        shader.safeGetUniform("EffectTime")
                .set(this.elapseTime);
        // Speed, Amplitude and Frequency come straight from the params record; for example,
        // DEFAULT sends 0.1, 0.01 and 16.
        shader.safeGetUniform("Speed")
                .set(params.speed());
        shader.safeGetUniform("Amplitude")
                .set(params.amplitude());
        shader.safeGetUniform("Frequency")
                .set(params.frequency());
    }
}
