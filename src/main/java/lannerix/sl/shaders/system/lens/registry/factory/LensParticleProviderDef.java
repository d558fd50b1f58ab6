package lannerix.sl.shaders.system.lens.registry.factory;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;

import lannerix.sl.library.annotations.Experimental;
import lannerix.sl.library.annotations.Internal;
import lannerix.sl.shaders.system.lens.data.ILensParticleEffectParams;
import lannerix.sl.shaders.system.lens.particles.options.ALensParticleTypes;
import lannerix.sl.shaders.system.lens.particles.options.ILensParticleOptions;

/**
 * Definition of a lens particle provider.
 *
 * <p>Defines which particle type is registered and which particle factory should be used.</p>
 *
 * @param <P> the particle effect spec
 * @param <O> the particle option
 * @param particleType the particle type
 * @param factory the particle factory
 */
@Experimental(since = "2.2", note = "Behavior or statements may change over time")
@Internal
public record LensParticleProviderDef<P extends ILensParticleEffectParams, O extends ILensParticleOptions<P>>
               (ALensParticleTypes<O> particleType, ILensParticleProvider<P> factory) {

    /**
     * Creates a sprite provider for this particle type.
     *
     * @param spriteSet the sprite set used for rendering
     * @return a {@link ParticleProvider} bound to this definition
     */
    public ParticleProvider<O> createProvider(SpriteSet spriteSet) {
        // A new provider is created for each sprite set the game passes in. The factory is shared
        // across all of them.
        return new LensParticlesProvider<>(spriteSet, factory);
    }
}
