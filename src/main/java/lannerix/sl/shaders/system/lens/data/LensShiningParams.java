package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#SHINING}.
 *
 * <p>Glow highlights with configurable intensity, threshold, and color tint.
 *
 * @param intensity  the glow intensity
 * @param threshold  the glow threshold
 * @param color      the color tint applied to the glow
 */
public record LensShiningParams(float intensity, float threshold, RGB color)
        implements ILensParticleEffectParams {

    /** Default shining parameters — white glow. */
    public static final LensShiningParams DEFAULT =
            new LensShiningParams(0.5f, 0.0f, new RGB(255, 255, 255));

    /**
     * Codec for serialization.
     *
     * <p>Color is encoded via {@link RGBPacket#CODEC}.
     */
    public static final Codec<LensShiningParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("intensity").forGetter(LensShiningParams::intensity),
                    Codec.FLOAT.fieldOf("threshold").forGetter(LensShiningParams::threshold),
                    RGBPacket.CODEC.fieldOf("color").forGetter(LensShiningParams::color)
            ).apply(instance, LensShiningParams::new));

    /**
     * Stream codec for network transport.
     *
     * <p>Color is encoded via {@link RGBPacket#CODEC_RGB}.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensShiningParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensShiningParams::intensity,
                    ByteBufCodecs.FLOAT, LensShiningParams::threshold,
                    RGBPacket.CODEC_RGB, LensShiningParams::color,
                    LensShiningParams::new
            );
}
