/*
 * Base for particle types whose options implement IShaderParticleOptions. It passes
 * overrideLimiter to ParticleType and makes every subclass supply both a map codec and a network
 * stream codec for its options.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

public abstract class AShaderParticleTypes<O extends IShaderParticleOptions<?>> extends ParticleType<O> {
    protected AShaderParticleTypes(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    @NotNull
    public abstract MapCodec<O> codec();

    @Override
    @NotNull
    public abstract StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec();
}
