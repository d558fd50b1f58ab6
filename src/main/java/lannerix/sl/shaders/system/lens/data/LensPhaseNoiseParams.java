package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#PHASE_NOISE}.
 *
 * @param intensity the noise intensity
 */
public record LensPhaseNoiseParams(float intensity) implements ILensParticleEffectParams {

    /** Default phase noise parameters. */
    public static final LensPhaseNoiseParams DEFAULT = new LensPhaseNoiseParams(0.003f);

    /** Codec for serialization. */
    public static final Codec<LensPhaseNoiseParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("intensity").forGetter(LensPhaseNoiseParams::intensity)
            ).apply(instance, LensPhaseNoiseParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensPhaseNoiseParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensPhaseNoiseParams::intensity,
                    LensPhaseNoiseParams::new
            );
}
