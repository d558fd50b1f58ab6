/*
 * Carries a max colour, a min colour and a rotation for the oscillating two-colour line shader. It
 * has the same fields and defaults as the non-oscillating variant but is a distinct record type,
 * so batch keys using each type stay separate.
 */
package lannerix.sl.shaders.system.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;

public record BiGlowOscillatingLinesShaderParams(@NotNull RGB colorMax, @NotNull RGB colorMin, float rotation) implements IShaderParticleEffectParams {
    /**
     * Default goes from (255, 100, 20) down to black at zero rotation.
     */
    public static final @NotNull BiGlowOscillatingLinesShaderParams DEFAULT = new BiGlowOscillatingLinesShaderParams(new RGB(255, 100, 20), new RGB(0, 0 , 0), 0f);
    /**
     * Keys colorMax, colorMin and rotation are mandatory. A saved entry missing any of them fails
     * to decode.
     */
    public static final @NotNull Codec<BiGlowOscillatingLinesShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RGBPacket.CODEC.fieldOf("colorMax").forGetter(BiGlowOscillatingLinesShaderParams::colorMax),
            RGBPacket.CODEC.fieldOf("colorMin").forGetter(BiGlowOscillatingLinesShaderParams::colorMin),
            Codec.FLOAT.fieldOf("rotation").forGetter(BiGlowOscillatingLinesShaderParams::rotation)
    ).apply(instance, BiGlowOscillatingLinesShaderParams::new));

    /**
     * Encodes three values in sequence: two colours through RGBPacket.CODEC_RGB, then one float.
     * The decoder must read them in exactly this order.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, BiGlowOscillatingLinesShaderParams> STREAM_CODEC =  StreamCodec.composite(
            RGBPacket.CODEC_RGB, BiGlowOscillatingLinesShaderParams::colorMax,
            RGBPacket.CODEC_RGB,  BiGlowOscillatingLinesShaderParams::colorMin,
            ByteBufCodecs.FLOAT,  BiGlowOscillatingLinesShaderParams::rotation,
            BiGlowOscillatingLinesShaderParams::new
    );
}
