/*
 * Wraps a single colour for the glow-sphere particle shader, with a named save codec and a
 * one-field network codec.
 */
package lannerix.sl.shaders.system.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;

public record GlowSphereShaderParams(@NotNull RGB color) implements IShaderParticleEffectParams {
    /**
     * The default colour is (255, 100, 20), the same default as the eclipse effect.
     */
    public static final @NotNull GlowSphereShaderParams DEFAULT = new GlowSphereShaderParams(new RGB( 255, 100, 20));
    public static final @NotNull Codec<GlowSphereShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RGBPacket.CODEC.fieldOf("color").forGetter(GlowSphereShaderParams::color)
    ).apply(instance, GlowSphereShaderParams::new));

    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, GlowSphereShaderParams> STREAM_CODEC =  StreamCodec.composite(
            RGBPacket.CODEC_RGB, GlowSphereShaderParams::color,
            GlowSphereShaderParams::new
    );
}
