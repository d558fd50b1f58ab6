/*
 * Adapts the game's ParticleProvider contract to a lens particle factory. The record keeps the
 * sprite set and the factory supplied when the provider is registered, and each createParticle
 * call splits the options into their data and params before delegating.
 */
package lannerix.sl.shaders.system.lens.registry.factory;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.ILensParticleEffectParams;
import lannerix.sl.shaders.system.lens.particles.options.ILensParticleOptions;

/**
 * Particle provider for lens particles.
 *
 * <p>Passes the sprite set and the options' data and params to the lens particle factory.</p>
 *
 */
public record LensParticlesProvider<P extends ILensParticleEffectParams, O extends ILensParticleOptions<P>>
                                   (SpriteSet spriteSet, ILensParticleProvider<P> factory) implements ParticleProvider<O> {

    @Override
    public Particle createParticle(@NotNull O options,
                                   @NotNull ClientLevel level,
                                   double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        // The ALensParticle returned by the factory serves as the Particle; options.params() fits
        // the factory's P because O is bound to ILensParticleOptions<P>.
        return factory.create(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, options.data(), options.params());
    }
}
