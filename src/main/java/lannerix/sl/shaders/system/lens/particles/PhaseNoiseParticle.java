/*
 * Lens particle for phase noise that sends a fixed intensity from its params plus a tick-based
 * time value. The intensity stays constant while the time uniform advances by one each tick.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensPhaseNoiseParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class PhaseNoiseParticle extends ALensParticle<LensPhaseNoiseParams> {
    private final LensPhaseNoiseParams params;

    public PhaseNoiseParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                              SpriteSet spriteSet, LensParticleData data, LensPhaseNoiseParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        // Registering after the params assignment means params() already holds the passed record
        // when the tracker gets the particle.
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.PHASE_NOISE;
    }

    @Override
    public LensPhaseNoiseParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        shader.safeGetUniform("Intensity")
                .set(params.intensity());
        // TimeEffect advances only in whole ticks, so twenty ticks in it is 20 regardless of frame
        // rate.
        shader.safeGetUniform("TimeEffect")
                .set(this.elapseTime);
    }
}
