/*
 * Contract for shader particle options: a vanilla ParticleOptions that also exposes the shared
 * ShaderParticleData and effect-specific params of type P.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import net.minecraft.core.particles.ParticleOptions;

import lannerix.sl.shaders.system.particles.data.IShaderParticleEffectParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public interface IShaderParticleOptions<P extends IShaderParticleEffectParams> extends ParticleOptions {

    ShaderParticleData data();

    P params();
}
