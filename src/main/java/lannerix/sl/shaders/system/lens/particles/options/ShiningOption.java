/*
 * Particle option carrying LensParticleData and shining parameters. It converts as a
 * "data"/"params" map or as network bytes and is linked to its registered particle type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensShiningParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record ShiningOption(LensParticleData data, LensShiningParams params) implements ILensParticleOptions<LensShiningParams> {

    /**
     * Decodes only when both keys are present and valid, and nothing falls back to defaults here.
     */
    public static final MapCodec<ShiningOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(ShiningOption::data),
            LensShiningParams.CODEC.fieldOf("params").forGetter(ShiningOption::params)
    ).apply(instance, ShiningOption::new));

    /**
     * The layout is the full LensParticleData bytes, then the shining parameter bytes; reordering
     * breaks decoding of bytes written by the other side.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShiningOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, ShiningOption::data,
            LensShiningParams.STREAM_CODEC, ShiningOption::params,
            ShiningOption::new
    );


    /**
     * Gives the shining particle type looked up from the registry holder.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.SHINING.get();
    }
}
