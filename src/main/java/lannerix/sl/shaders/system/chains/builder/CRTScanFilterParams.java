/*
 * Holds the timing and look settings of the CRT filter effect as an immutable record, encodes them
 * through two stream codecs, and turns them into a running chain effect or a packet. The STC codec
 * sends only the first six components and rebuilds effect_area and at_look as 0f and false, while
 * the CTS codec carries all eight. Both create methods hand the same six values to
 * PostChainEffectsRunner.runCRTFilter and differ only in the id they pass; neither passes
 * effect_area or at_look.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record CRTScanFilterParams(
    int time_in,
    int time_out,
    int time_hold,
    float line_width,
    float dark_factor,
    float distortion,
    float effect_area,
    boolean at_look
) implements IShaderParameters {
    
    /**
     * Fills effect_area with 0f and at_look with false, the same values the STC decoder produces,
     * so a record built here comes back equal after an STC round trip.
     */
    public CRTScanFilterParams(int time_in, int time_out, int time_hold, float line_width, float dark_factor, float distortion) {
        this(time_in, time_out, time_hold, line_width, dark_factor, distortion, 0f, false);
    }

    /**
     * The writer and reader must list fields in the same order. A VarInt takes one byte for values
     * 0 to 127, so times of 20, 10 and 40 plus three four-byte floats encode in 15 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, CRTScanFilterParams> STC_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.line_width());
            buf.writeFloat(params.dark_factor());
            buf.writeFloat(params.distortion());
        },
        buf -> new CRTScanFilterParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            0f,
            false)
    );

    /**
     * The layout is the STC layout followed by effect_area and at_look, so the same example takes
     * 20 bytes. Decoding with the other codec would misalign every later read.
     */
    public static final StreamCodec<FriendlyByteBuf, CRTScanFilterParams> CTS_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.line_width());
            buf.writeFloat(params.dark_factor());
            buf.writeFloat(params.distortion());
            buf.writeFloat(params.effect_area());
            buf.writeBoolean(params.at_look());
        },
        buf -> new CRTScanFilterParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readBoolean())
    );

    @Override public IChainEffect create(String id) {
        // The runner receives time_hold before time_out, which differs from the record's component
        // order.
        return PostChainEffectsRunner.runCRTFilter(id, time_in, time_hold, time_out, line_width, dark_factor, distortion);
    }

    @Override public IChainEffect create() {
        // Passes a null id, the only difference from create(String).
        return PostChainEffectsRunner.runCRTFilter(null, time_in, time_hold, time_out, line_width, dark_factor, distortion);
    }

    @Override public ShaderEffectList effectType() {
        return ShaderEffectList.CRT_FILTER;
    }

    @Override public STCShaderPacket toSTCPacket(String id) {
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
