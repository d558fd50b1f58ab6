package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#CHROMATIC_ABERRATION}.
 *
 * @param intensity the aberration intensity
 */
public record LensChromaticAberrationParams(float intensity) implements ILensParticleEffectParams {

    /** Default chromatic aberration parameters. */
    public static final LensChromaticAberrationParams DEFAULT = new LensChromaticAberrationParams(1.0f);

    /** Codec for serialization. */
    public static final Codec<LensChromaticAberrationParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("intensity").forGetter(LensChromaticAberrationParams::intensity)
            ).apply(instance, LensChromaticAberrationParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensChromaticAberrationParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensChromaticAberrationParams::intensity,
                    LensChromaticAberrationParams::new
            );
}
