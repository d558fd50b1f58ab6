/*
 * Lens particle for hue rotation that sends a base hue, a speed and its running tick count to the
 * shader. The hue and speed are fixed at construction, and only the time value changes between
 * ticks.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensHueRotationParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class HueRotationParticle extends ALensParticle<LensHueRotationParams> {
    private final LensHueRotationParams params;

    public HueRotationParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                               SpriteSet spriteSet, LensParticleData data, LensHueRotationParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.HUE_ROTATION;
    }

    @Override
    public LensHueRotationParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        shader.safeGetUniform("BaseHue")
                .set(params.baseHue());
        // TimeEffect is elapseTime, which the base tick raises by one each tick. After 100 ticks
        // it reads 100, and it keeps rising without wrapping until the particle is removed.
        shader.safeGetUniform("TimeEffect")
                .set(this.elapseTime);
        // Speed comes from params and never changes, so only TimeEffect differs from one tick to
        // the next.
        shader.safeGetUniform("Speed")
                .set(params.speed());
    }
}
