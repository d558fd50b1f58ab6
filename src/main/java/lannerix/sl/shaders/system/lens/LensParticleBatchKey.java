package lannerix.sl.shaders.system.lens;

import lannerix.sl.shaders.system.lens.data.ILensParticleEffectParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

/**
 * Immutable key for grouping lens particles into batches.
 *
 * <p>Particles with the same effect type, particle data and effect
 * parameters share a key. The record's generated {@link #equals(Object)}
 * and {@link #hashCode()} make it usable as a map key.
 *
 * @param effectType the shader variant to use
 * @param data the particle data
 * @param params the effect-specific parameters
 *
 * @see LensEffectList
 * @see LensParticleData
 */
public record LensParticleBatchKey(LensEffectList effectType,
                                    LensParticleData data,
                                    ILensParticleEffectParams params) {}
