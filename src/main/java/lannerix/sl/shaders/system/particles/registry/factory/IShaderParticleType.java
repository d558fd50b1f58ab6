/*
 * Single-method factory for AShaderParticleTypes. ShaderParticlesType implements it, and
 * RegistryShaderParticlesType calls createType inside each registry supplier.
 */
package lannerix.sl.shaders.system.particles.registry.factory;

import lannerix.sl.shaders.system.particles.particles.options.AShaderParticleTypes;
import lannerix.sl.shaders.system.particles.particles.options.IShaderParticleOptions;

@FunctionalInterface
public interface IShaderParticleType<O extends IShaderParticleOptions<?>> {
    AShaderParticleTypes<O> createType();
}
