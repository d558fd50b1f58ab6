package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#COLOR_GRADE}.
 *
 * <p>Adjusts saturation, contrast, brightness, and color temperature.
 *
 * @param saturation  saturation adjustment
 * @param contrast    contrast adjustment
 * @param brightness  brightness adjustment
 * @param temperature color temperature shift
 */
public record LensColorGradeParams(float saturation, float contrast, float brightness, float temperature)
        implements ILensParticleEffectParams {

    /** Default color grade parameters. */
    public static final LensColorGradeParams DEFAULT = new LensColorGradeParams(0.5f, 1.0f, 0.0f, 0.0f);

    /** Codec for serialization. */
    public static final Codec<LensColorGradeParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("saturation").forGetter(LensColorGradeParams::saturation),
                    Codec.FLOAT.fieldOf("contrast").forGetter(LensColorGradeParams::contrast),
                    Codec.FLOAT.fieldOf("brightness").forGetter(LensColorGradeParams::brightness),
                    Codec.FLOAT.fieldOf("temperature").forGetter(LensColorGradeParams::temperature)
            ).apply(instance, LensColorGradeParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensColorGradeParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensColorGradeParams::saturation,
                    ByteBufCodecs.FLOAT, LensColorGradeParams::contrast,
                    ByteBufCodecs.FLOAT, LensColorGradeParams::brightness,
                    ByteBufCodecs.FLOAT, LensColorGradeParams::temperature,
                    LensColorGradeParams::new
            );
}
