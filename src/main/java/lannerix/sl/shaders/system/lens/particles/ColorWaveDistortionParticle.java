/*
 * Lens particle that combines a color tint with an animated wave distortion. Its params give the
 * tint color and strength plus the wave's amplitude, frequency and speed, and the base class's
 * tick counter supplies the animation clock. Everything is pushed to the shader after the common
 * shape, sprite and screen uniforms.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensColorWaveDistortionParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class ColorWaveDistortionParticle extends ALensParticle<LensColorWaveDistortionParams> {
    private final LensColorWaveDistortionParams params;

    public ColorWaveDistortionParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                                       SpriteSet spriteSet, LensParticleData data, LensColorWaveDistortionParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.COLOR_WAVE_DISTORTION;
    }

    @Override
    public LensColorWaveDistortionParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // The color is unpacked into an array, and only indices 0 to 2 are sent, as an RGB vec3.
        float[] color = params.colorFilter().asFloatArray();

        shader.safeGetUniform("ColorFilter")
                .set(color[0], color[1], color[2]);
        shader.safeGetUniform("ColorStrength")
                .set(params.colorStrength());
        shader.safeGetUniform("Amplitude")
                .set(params.amplitude());
        shader.safeGetUniform("Frequency")
                .set(params.frequency());
        shader.safeGetUniform("Speed")
                .set(params.speed());
        // elapseTime counts whole ticks since spawn, so two seconds at 20 ticks per second gives
        // 40. It does not include the partial tick.
        shader.safeGetUniform("EffectTime")
                .set(this.elapseTime);
    }
}
