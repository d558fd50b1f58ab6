package lannerix.sl.shaders.system.lens.registry.factory;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

import lannerix.sl.shaders.system.lens.data.ILensParticleEffectParams;
import lannerix.sl.shaders.system.lens.particles.ALensParticle;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

/**
 * Factory interface for creating custom lens particles.
 *
 * <p>Similar to {@link net.minecraft.client.particle.ParticleProvider.Sprite},
 * but extended to support custom parameters via {@link ILensParticleEffectParams}.</p>
 *
 * <p>This allows particle creation to be decoupled from the default particle system
 * while still receiving {@link LensParticleData} and the params.</p>
 */
@FunctionalInterface
public interface ILensParticleProvider<P extends ILensParticleEffectParams> {
    /**
     * Receives the options' data and params separately instead of the options object, so particle
     * classes do not depend on the option types.
     */
    ALensParticle<P> create(
        ClientLevel level,
        double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed,
        SpriteSet spriteSet,
        LensParticleData data,
        P params
    );
}
