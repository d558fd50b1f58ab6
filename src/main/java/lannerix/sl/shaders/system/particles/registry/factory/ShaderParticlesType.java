/*
 * Holds an overrideLimiter flag and the two codecs for one options type. createType turns them
 * into an anonymous AShaderParticleTypes subclass whose codec methods read back from this record.
 */
package lannerix.sl.shaders.system.particles.registry.factory;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.particles.options.AShaderParticleTypes;
import lannerix.sl.shaders.system.particles.particles.options.IShaderParticleOptions;

public record ShaderParticlesType<O extends IShaderParticleOptions<?>>(
        boolean overrideLimiter,
        @NotNull MapCodec<O> codec,
        @NotNull StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec
)
        implements IShaderParticleType<O> {

    @Override
    public AShaderParticleTypes<O> createType() {
        // Each call builds a new type object, and overrideLimiter goes to the AShaderParticleTypes
        // constructor.
        return new AShaderParticleTypes<>(overrideLimiter) {
            @Override
            public @NotNull MapCodec<O> codec() {
                // The qualified this is needed because inside the anonymous class an unqualified
                // codec() would call this overriding method itself and recurse until the stack
                // overflows. The same holds for streamCodec below.
                return ShaderParticlesType.this.codec();
            }

            @Override
            public @NotNull StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec() {
                return ShaderParticlesType.this.streamCodec();
            }
        };
    }
}
