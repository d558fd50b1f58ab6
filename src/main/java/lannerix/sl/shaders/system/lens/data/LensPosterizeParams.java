package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#POSTERIZE}.
 *
 * <p>Quantizes color channels to a configurable number of levels.
 *
 * @param levels    the number of quantization levels
 * @param intensity the effect intensity
 */
public record LensPosterizeParams(float levels, float intensity) implements ILensParticleEffectParams {

    /** Default posterize parameters. */
    public static final LensPosterizeParams DEFAULT = new LensPosterizeParams(8.0f, 1.0f);

    /** Codec for serialization. */
    public static final Codec<LensPosterizeParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("levels").forGetter(LensPosterizeParams::levels),
                    Codec.FLOAT.fieldOf("intensity").forGetter(LensPosterizeParams::intensity)
            ).apply(instance, LensPosterizeParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensPosterizeParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensPosterizeParams::levels,
                    ByteBufCodecs.FLOAT, LensPosterizeParams::intensity,
                    LensPosterizeParams::new
            );
}
