/*
 * Holds one colour and a rotation for the glow-lines particle shader. Saved data uses named
 * fields, and packets carry the colour followed by the float.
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

public record GlowLinesShaderParams(@NotNull RGB color, float rotation) implements IShaderParticleEffectParams {
    /**
     * Unlike the other rotation-bearing defaults here, which use 0, this default rotation is 1.
     */
    public static final @NotNull GlowLinesShaderParams DEFAULT = new GlowLinesShaderParams(new RGB(255, 100, 20), 1f);
    public static final @NotNull Codec<GlowLinesShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RGBPacket.CODEC.fieldOf("color").forGetter(GlowLinesShaderParams::color),
            Codec.FLOAT.fieldOf("rotation").forGetter(GlowLinesShaderParams::rotation)
    ).apply(instance, GlowLinesShaderParams::new));

    /**
     * The colour is encoded first through RGBPacket.CODEC_RGB, then the rotation as a float. The
     * decoder expects that same order.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, GlowLinesShaderParams> STREAM_CODEC =  StreamCodec.composite(
            RGBPacket.CODEC_RGB, GlowLinesShaderParams::color,
            ByteBufCodecs.FLOAT,  GlowLinesShaderParams::rotation,
            GlowLinesShaderParams::new
    );
}
