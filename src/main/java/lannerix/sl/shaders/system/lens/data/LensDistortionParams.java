package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#DISTORTION}.
 *
 * @param distortStrength the distortion strength
 */
public record LensDistortionParams(float distortStrength) implements ILensParticleEffectParams {

    /** Default distortion parameters. */
    public static final LensDistortionParams DEFAULT = new LensDistortionParams(0.05f);

    /** Codec for serialization. */
    public static final Codec<LensDistortionParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("distort_strength").forGetter(LensDistortionParams::distortStrength)
            ).apply(instance, LensDistortionParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensDistortionParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensDistortionParams::distortStrength,
                    LensDistortionParams::new
            );
}
