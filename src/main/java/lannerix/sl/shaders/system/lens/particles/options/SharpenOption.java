/*
 * Holds shared particle settings plus sharpen parameters as a particle option, with a map codec
 * keyed "data" and "params", a byte codec in that order, and its registered type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensSharpenParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record SharpenOption(LensParticleData data, LensSharpenParams params) implements ILensParticleOptions<LensSharpenParams> {

    /**
     * A missing "data" or "params" key fails the decode instead of falling back to
     * LensParticleData.DEFAULT.
     */
    public static final MapCodec<SharpenOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(SharpenOption::data),
            LensSharpenParams.CODEC.fieldOf("params").forGetter(SharpenOption::params)
    ).apply(instance, SharpenOption::new));

    /**
     * Reuses each part's stream codec, data first and then params.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SharpenOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, SharpenOption::data,
            LensSharpenParams.STREAM_CODEC, SharpenOption::params,
            SharpenOption::new
    );


    /**
     * Returns the sharpen entry from the lens particle registry.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.SHARPEN.get();
    }
}
