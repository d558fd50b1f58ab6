/*
 * Stores a max and a min colour for the ember particle shader, serialised by name for saved data
 * and positionally for network packets.
 */
package lannerix.sl.shaders.system.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;

public record EmberShaderParams(@NotNull RGB colorMax, @NotNull RGB colorMin) implements IShaderParticleEffectParams {
    /**
     * Default runs from (255, 100, 20) at the max end to black at the min end.
     */
    public static final @NotNull EmberShaderParams DEFAULT = new EmberShaderParams(new RGB(255, 100, 20), new RGB(0, 0 , 0));
    public static final @NotNull Codec<EmberShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RGBPacket.CODEC.fieldOf("colorMax").forGetter(EmberShaderParams::colorMax),
            RGBPacket.CODEC.fieldOf("colorMin").forGetter(EmberShaderParams::colorMin)
    ).apply(instance, EmberShaderParams::new));

    /**
     * Packet order is colorMax then colorMin. Swapping the two lines would silently swap the
     * colours on the receiving side, since both are the same type.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, EmberShaderParams> STREAM_CODEC =  StreamCodec.composite(
            RGBPacket.CODEC_RGB, EmberShaderParams::colorMax,
            RGBPacket.CODEC_RGB,  EmberShaderParams::colorMin,
            EmberShaderParams::new
    );
}
