/*
 * Base particle type for lens options: it passes overrideLimiter straight to ParticleType and
 * leaves each subclass to supply a non-null map codec and stream codec for its option type O.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

public abstract class ALensParticleTypes<O extends ILensParticleOptions<?>> extends ParticleType<O> {

    protected ALensParticleTypes(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    @NotNull
    public abstract MapCodec<O> codec();

    @Override
    @NotNull
    public abstract StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec();
}
