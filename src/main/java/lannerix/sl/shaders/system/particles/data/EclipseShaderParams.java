/*
 * Holds a single colour for the eclipse particle shader, with a named-field save codec and a
 * single-field network codec.
 */
package lannerix.sl.shaders.system.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;

public record EclipseShaderParams(@NotNull RGB color) implements IShaderParticleEffectParams {
    /**
     * The default colour is (255, 100, 20).
     */
    public static final @NotNull EclipseShaderParams DEFAULT = new EclipseShaderParams(new RGB( 255, 100, 20));
    public static final @NotNull Codec<EclipseShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RGBPacket.CODEC.fieldOf("color").forGetter(EclipseShaderParams::color)
    ).apply(instance, EclipseShaderParams::new));

    /**
     * Only the colour goes over the network, encoded by RGBPacket.CODEC_RGB.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, EclipseShaderParams> STREAM_CODEC =  StreamCodec.composite(
            RGBPacket.CODEC_RGB, EclipseShaderParams::color,
            EclipseShaderParams::new
    );
}
