// Stand-in for the SL library's extra stream codecs: an optional Vec3 as a presence flag and three doubles.
package lannerix.sl.library.util.data.codec;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public final class SLByteBufCodecs {
    public static final StreamCodec<ByteBuf, Optional<Vec3>> OPTIONAL_VEC3 = StreamCodec.of(
            (buf, value) -> {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(v -> {
                    buf.writeDouble(v.x);
                    buf.writeDouble(v.y);
                    buf.writeDouble(v.z);
                });
            },
            buf -> buf.readBoolean() ? Optional.of(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())) : Optional.empty());

    private SLByteBufCodecs() {
    }
}
