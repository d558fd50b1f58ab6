/*
 * Holds the settings for a posterize post effect: fade-in, fade-out and hold times, a level count
 * stored as a float, and intensity. It also carries an area value and a look flag, which only the
 * client-to-server codec transmits. The server-to-client codec decodes those two as 0.0f and
 * false. The times go over the wire in the order in, out, hold, but create hands them to
 * PostChainEffectsRunner as in, hold, out. The packet methods attach the POSTERIZE tag.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record PosterizeParams(
        int time_in,
        int time_out,
        int time_hold,
        float levels,
        float intensity,
        float effect_area,
        boolean at_look
) implements IShaderParameters {

    /**
     * Writes the three times, then levels, then intensity; the decoder reads them back in that
     * order and supplies 0.0f and false for the last two components.
     */
    public static final StreamCodec<FriendlyByteBuf, PosterizeParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                // levels and intensity are both floats written back to back, so transposing the
                // two writes would not break decoding but would silently swap their values.
                buf.writeFloat(params.levels());
                buf.writeFloat(params.intensity());
            },
            buf -> new PosterizeParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    0.0f,
                    false
            )
    );

    /**
     * Uses the STC_CODEC layout plus effect_area and at_look; a receiver must use the codec
     * matching the sender, since the byte counts differ.
     */
    public static final StreamCodec<FriendlyByteBuf, PosterizeParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.levels());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new PosterizeParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean()
            )
    );

    /**
     * Leaves effect_area at 0.0f and at_look at false, which are the same values STC_CODEC
     * decodes.
     */
    public PosterizeParams(int time_in, int time_out, int time_hold, float levels, float intensity) {
        this(time_in, time_out, time_hold, levels, intensity, 0.0f, false);
    }

    @Override
    public IChainEffect create(@Nullable String id) {
        // id may be null, as in the no-argument overload. The times are passed as in, hold, out:
        // new PosterizeParams(5, 15, 30, 4f, 1f) reaches the runner as 5, 30, 15, 4, 1.
        return PostChainEffectsRunner.runPosterize(id, time_in, time_hold, time_out, levels, intensity);
    }

    @Override
    public IChainEffect create() {
        // Same call as create(String), with a null id.
        return PostChainEffectsRunner.runPosterize(null, time_in, time_hold, time_out, levels, intensity);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.POSTERIZE;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        // Wraps the id and this record with the POSTERIZE tag from effectType.
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
