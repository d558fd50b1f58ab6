/*
 * Holds a colour and a rotation for the lightning particle shader. The save format uses named
 * fields, and packets use colour-then-float order.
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

public record LightningShaderParams(@NotNull RGB color, float rotation) implements IShaderParticleEffectParams {
    /**
     * The default colour is (76, 76, 255) with zero rotation, the only default here not built on
     * (255, 100, 20).
     */
    public static final @NotNull LightningShaderParams DEFAULT = new LightningShaderParams(new RGB(76, 76 , 255), 0f);
    /**
     * The color and rotation keys must both be present. Missing data makes decoding fail rather
     * than fall back to DEFAULT.
     */
    public static final @NotNull Codec<LightningShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RGBPacket.CODEC.fieldOf("color").forGetter(LightningShaderParams::color),
            Codec.FLOAT.fieldOf("rotation").forGetter(LightningShaderParams::rotation)
    ).apply(instance, LightningShaderParams::new));

    /**
     * Wire order is the colour, then the rotation float. Both ends must agree on it.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, LightningShaderParams> STREAM_CODEC =  StreamCodec.composite(
            RGBPacket.CODEC_RGB, LightningShaderParams::color,
            ByteBufCodecs.FLOAT,  LightningShaderParams::rotation,
            LightningShaderParams::new
    );
}
