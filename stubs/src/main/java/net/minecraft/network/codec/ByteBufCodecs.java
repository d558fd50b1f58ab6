// Stand-in for the game's ByteBufCodecs: float, VarInt and boolean codecs, and a data codec carried as a JSON string.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    private ByteBufCodecs() {
    }

    /**
     * The game sends an NBT tag here; this stub sends a UTF-8 JSON string instead.
     */
    public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of(
                (buf, value) -> new FriendlyByteBuf(buf).writeUtf(codec.encode(value).toString()),
                buf -> codec.decode(JsonParser.parseString(new FriendlyByteBuf(buf).readUtf())));
    }
}
