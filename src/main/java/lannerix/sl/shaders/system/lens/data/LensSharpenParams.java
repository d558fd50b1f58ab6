package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#SHARPEN}.
 *
 * @param amount    the sharpening amount
 * @param radius    the sampling radius
 * @param threshold the sharpening threshold
 */
public record LensSharpenParams(float amount, float radius, float threshold)
        implements ILensParticleEffectParams {

    /** Default sharpen parameters. */
    public static final LensSharpenParams DEFAULT = new LensSharpenParams(1.0f, 1.0f, 0.0f);

    /** Codec for serialization. */
    public static final Codec<LensSharpenParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("amount").forGetter(LensSharpenParams::amount),
                    Codec.FLOAT.fieldOf("radius").forGetter(LensSharpenParams::radius),
                    Codec.FLOAT.fieldOf("threshold").forGetter(LensSharpenParams::threshold)
            ).apply(instance, LensSharpenParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensSharpenParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensSharpenParams::amount,
                    ByteBufCodecs.FLOAT, LensSharpenParams::radius,
                    ByteBufCodecs.FLOAT, LensSharpenParams::threshold,
                    LensSharpenParams::new
            );
}
