package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Parameters for {@link lannerix.sl.shaders.system.lens.LensEffectList#HUE_ROTATION}.
 *
 * @param baseHue the base hue offset
 * @param speed   the rotation speed
 */
public record LensHueRotationParams(float baseHue, float speed) implements ILensParticleEffectParams {

    /** Default hue rotation parameters. */
    public static final LensHueRotationParams DEFAULT = new LensHueRotationParams(0.0f, 0.0f);

    /** Codec for serialization. */
    public static final Codec<LensHueRotationParams> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("base_hue").forGetter(LensHueRotationParams::baseHue),
                    Codec.FLOAT.fieldOf("speed").forGetter(LensHueRotationParams::speed)
            ).apply(instance, LensHueRotationParams::new));

    /** Stream codec for network transport. */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensHueRotationParams> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, LensHueRotationParams::baseHue,
                    ByteBufCodecs.FLOAT, LensHueRotationParams::speed,
                    LensHueRotationParams::new
            );
}
