package lannerix.sl.shaders.system.lens.registry.factory;

import lannerix.sl.shaders.system.lens.particles.options.ALensParticleTypes;
import lannerix.sl.shaders.system.lens.particles.options.ILensParticleOptions;

/**
 * Defines a lens particle type and its creation logic.
 *
 * <p>This interface acts as a factory for {@link ALensParticleTypes} instances,
 * encapsulating how a {@link ILensParticleOptions} is transformed and registered
 * within the lens particle system.</p>
 *
 * <p>It is implemented by the {@link LensParticlesType} record.</p>
 *
 * <hr>
 *
 * <b>Design note</b><br>
 * This interface represents a registry-facing factory, not a runtime particle.
 * It is responsible only for type construction.
 *
 *
 * <pre>{@code
 *  public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<DistortionOption>> LENS_DISTORTION =
 *  REGISTRY.register(
 *      "distortion",
 *      () -> new LensParticlesType<>(
 *          false,
 *          DistortionOption.CODEC,
 *          DistortionOption.STREAM_CODEC
 *      ).createType()
 *  );
 * }</pre>
 *
 * To add a new particle type, simply follow the pattern above:
 * <ul>
 *     <li>Define a new {@link ILensParticleOptions}</li>
 *     <li>Register a corresponding {@link ILensParticleType}</li>
 *     <li>Bind it to a provider using {@link LensParticleProviderDef}</li>
 * </ul>
 *
 * @param <O> the lens particle options type
 */
@FunctionalInterface
public interface ILensParticleType<O extends ILensParticleOptions<?>> {
    /**
     * Each call produces a new type instance. The registry supplier calls it once, so the instance
     * it stores is the only one that gets registered.
     */
    ALensParticleTypes<O> createType();
}
