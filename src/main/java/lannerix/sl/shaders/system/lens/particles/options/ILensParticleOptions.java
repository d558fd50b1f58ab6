/*
 * Common view of every lens particle option: shared LensParticleData plus effect parameters of
 * type P, on top of ParticleOptions.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import net.minecraft.core.particles.ParticleOptions;

import lannerix.sl.shaders.system.lens.data.ILensParticleEffectParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public interface ILensParticleOptions<P extends ILensParticleEffectParams> extends ParticleOptions {
    LensParticleData data();
    P params();
}
