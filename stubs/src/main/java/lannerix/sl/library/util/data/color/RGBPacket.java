// Stand-in for the SL library's colour codecs: three unsigned bytes on the wire, an {r, g, b} map in data.
package lannerix.sl.library.util.data.color;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class RGBPacket {
    public static final StreamCodec<ByteBuf, RGB> CODEC_RGB = StreamCodec.of(
            (buf, rgb) -> {
                buf.writeByte(rgb.r());
                buf.writeByte(rgb.g());
                buf.writeByte(rgb.b());
            },
            buf -> new RGB(buf.readUnsignedByte(), buf.readUnsignedByte(), buf.readUnsignedByte()));

    public static final Codec<RGB> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("r").forGetter(RGB::r),
            Codec.INT.fieldOf("g").forGetter(RGB::g),
            Codec.INT.fieldOf("b").forGetter(RGB::b)
    ).apply(instance, RGB::new));

    private RGBPacket() {
    }

    public static void writeColorBuf(FriendlyByteBuf buf, RGB rgb) {
        CODEC_RGB.encode(buf, rgb);
    }

    public static RGB readColorBuf(FriendlyByteBuf buf) {
        return CODEC_RGB.decode(buf);
    }
}
