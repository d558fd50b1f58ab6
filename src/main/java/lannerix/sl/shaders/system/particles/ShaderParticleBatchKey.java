/*
 * Groups particles by effect, particle data and parameters. Because this is a record, two keys
 * match only when all three components are equal.
 */
package lannerix.sl.shaders.system.particles;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.IShaderParticleEffectParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public record ShaderParticleBatchKey(@NotNull ParticleEffectList effectType, @NotNull ShaderParticleData data, @NotNull IShaderParticleEffectParams params) {}
