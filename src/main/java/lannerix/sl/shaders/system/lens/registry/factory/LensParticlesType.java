/*
 * Builds ALensParticleTypes instances from a limiter flag and a codec pair. createType returns an
 * anonymous subclass whose codec accessors read back this record's components, so one record can
 * serve as a reusable type factory.
 */
package lannerix.sl.shaders.system.lens.registry.factory;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.particles.options.ALensParticleTypes;
import lannerix.sl.shaders.system.lens.particles.options.ILensParticleOptions;

public record LensParticlesType<O extends ILensParticleOptions<?>>(
    boolean overrideLimiter,
    @NotNull MapCodec<O> codec,
    @NotNull StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec
) implements ILensParticleType<O> {

    @Override
    public ALensParticleTypes<O> createType() {
        return new ALensParticleTypes<>(this.overrideLimiter) {
            @Override
            public @NotNull MapCodec<O> codec() {
                // The qualified LensParticlesType.this is needed here: inside the anonymous class,
                // an unqualified codec() would resolve to this override and call itself.
                return LensParticlesType.this.codec;
            }

            @Override
            public @NotNull StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec() {
                return LensParticlesType.this.streamCodec;
            }
        };
    }

    public @NotNull MapCodec<O> codec() {
        return codec;
    }

    public @NotNull StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec() {
        return streamCodec;
    }
}
