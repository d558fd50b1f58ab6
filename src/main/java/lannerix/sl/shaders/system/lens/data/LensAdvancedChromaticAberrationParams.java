package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#ADVANCED_CHROMATIC_ABERRATION}.
 *
 * @param intensity the aberration intensity
 * @param radius    the effect radius
 */
public record LensAdvancedChromaticAberrationParams(float intensity, float radius)
        implements ILensParticleEffectParams {

    /** Default advanced chromatic aberration parameters. */
    public static final LensAdvancedChromaticAberrationParams DEFAULT = new LensAdvancedChromaticAberrationParams(1.0f, 0.7f);

    /** Codec for serialization. */
    public static final Codec<LensAdvancedChromaticAberrationParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("intensity").forGetter(LensAdvancedChromaticAberrationParams::intensity),
                    Codec.FLOAT.fieldOf("radius").forGetter(LensAdvancedChromaticAberrationParams::radius)
            ).apply(instance, LensAdvancedChromaticAberrationParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensAdvancedChromaticAberrationParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensAdvancedChromaticAberrationParams::intensity,
                    ByteBufCodecs.FLOAT, LensAdvancedChromaticAberrationParams::radius,
                    LensAdvancedChromaticAberrationParams::new
            );
}
