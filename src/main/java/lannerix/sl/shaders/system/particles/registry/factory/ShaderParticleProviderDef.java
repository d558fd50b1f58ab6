/*
 * Couples a registered particle type with the factory for its particle class. The shared type P
 * ties the factory's params to the options' params, so a mismatched pair fails to compile.
 */
package lannerix.sl.shaders.system.particles.registry.factory;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;

import lannerix.sl.library.annotations.Experimental;
import lannerix.sl.library.annotations.Internal;
import lannerix.sl.shaders.system.particles.data.IShaderParticleEffectParams;
import lannerix.sl.shaders.system.particles.particles.options.AShaderParticleTypes;
import lannerix.sl.shaders.system.particles.particles.options.IShaderParticleOptions;

@Experimental(since = "2.2", note = "Behavior or statements may change over time")
@Internal
public record ShaderParticleProviderDef<P extends IShaderParticleEffectParams, O extends IShaderParticleOptions<P>>(
        AShaderParticleTypes<O> particleType,
        IShaderParticleProvider<P> factory
) {
    /**
     * Invoked by the sprite-set registration with the engine's sprite set. Each call builds a new
     * ShaderParticlesProvider around the same factory.
     */
    public ParticleProvider<O> createProvider(SpriteSet spriteSet) {
        return new ShaderParticlesProvider<>(spriteSet, factory);
    }
}
