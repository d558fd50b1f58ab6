/*
 * Holds a two-colour range and a rotation for a line particle shader. The save codec reads and
 * writes each field by name, and the network codec writes the fields in a fixed order.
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

public record BiGlowLinesShaderParams(@NotNull RGB colorMax, @NotNull RGB colorMin, float rotation) implements IShaderParticleEffectParams {
    /**
     * Default spans from (255, 100, 20) at the max end down to black at the min end, with zero
     * rotation.
     */
    public static final @NotNull BiGlowLinesShaderParams DEFAULT = new BiGlowLinesShaderParams(new RGB(255, 100, 20), new RGB(0, 0 , 0), 0f);
    /**
     * All three keys are required by fieldOf, so decoding data that lacks one fails instead of
     * using DEFAULT.
     */
    public static final @NotNull Codec<BiGlowLinesShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RGBPacket.CODEC.fieldOf("colorMax").forGetter(BiGlowLinesShaderParams::colorMax),
            RGBPacket.CODEC.fieldOf("colorMin").forGetter(BiGlowLinesShaderParams::colorMin),
            Codec.FLOAT.fieldOf("rotation").forGetter(BiGlowLinesShaderParams::rotation)
    ).apply(instance, BiGlowLinesShaderParams::new));

    /**
     * Writes colorMax, colorMin, then rotation, and decodes in that same order. Reordering these
     * pairs changes the wire layout both sides must share.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, BiGlowLinesShaderParams> STREAM_CODEC =  StreamCodec.composite(
            RGBPacket.CODEC_RGB, BiGlowLinesShaderParams::colorMax,
            RGBPacket.CODEC_RGB,  BiGlowLinesShaderParams::colorMin,
            ByteBufCodecs.FLOAT,  BiGlowLinesShaderParams::rotation,
            BiGlowLinesShaderParams::new
    );
}
