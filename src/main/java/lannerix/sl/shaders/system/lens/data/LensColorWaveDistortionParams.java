package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#COLOR_WAVE_DISTORTION}.
 *
 * <p>Applies wave distortion with a color tint.
 *
 * @param colorFilter       the RGB tint color
 * @param colorStrength     the strength of the color tint
 * @param amplitude         the wave amplitude
 * @param frequency         the wave frequency
 * @param speed             the animation speed
 */
public record LensColorWaveDistortionParams(RGB colorFilter, float colorStrength,
                                             float amplitude, float frequency, float speed)
        implements ILensParticleEffectParams {

    /** Default color wave distortion parameters. */
    public static final LensColorWaveDistortionParams DEFAULT =
            new LensColorWaveDistortionParams(new RGB(0, 0, 0), 0.1f, 0.0001f, 16f, 0.1f);

    /** Codec for serialization. */
    public static final Codec<LensColorWaveDistortionParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    RGBPacket.CODEC.fieldOf("color_filter").forGetter(LensColorWaveDistortionParams::colorFilter),
                    Codec.FLOAT.fieldOf("color_strength").forGetter(LensColorWaveDistortionParams::colorStrength),
                    Codec.FLOAT.fieldOf("amplitude").forGetter(LensColorWaveDistortionParams::amplitude),
                    Codec.FLOAT.fieldOf("frequency").forGetter(LensColorWaveDistortionParams::frequency),
                    Codec.FLOAT.fieldOf("speed").forGetter(LensColorWaveDistortionParams::speed)
            ).apply(instance, LensColorWaveDistortionParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensColorWaveDistortionParams> STREAM_CODEC =
            StreamCodec.composite(
                    RGBPacket.CODEC_RGB, LensColorWaveDistortionParams::colorFilter,
                    ByteBufCodecs.FLOAT, LensColorWaveDistortionParams::colorStrength,
                    ByteBufCodecs.FLOAT, LensColorWaveDistortionParams::amplitude,
                    ByteBufCodecs.FLOAT, LensColorWaveDistortionParams::frequency,
                    ByteBufCodecs.FLOAT, LensColorWaveDistortionParams::speed,
                    LensColorWaveDistortionParams::new
            );
}
