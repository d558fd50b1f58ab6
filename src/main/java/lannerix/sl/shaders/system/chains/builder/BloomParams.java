/*
 * Holds bloom settings (timing, intensity, threshold, softness, radius and an RGB color) and moves
 * them between the record, packet bytes and a running effect. Both codecs share the same field
 * layout, and CTS_CODEC additionally appends effect_area and at_look, which STC decoding sets to 0
 * and false. create hands the values to PostChainEffectsRunner.runBloom, and the packet methods
 * wrap the record with the BLOOM constant.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;
import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record BloomParams(int time_in, int time_out, int time_hold, float intensity, float threshold, float softness, float radius, RGB color, float effect_area, boolean at_look) implements IShaderParameters {
    public static final StreamCodec<FriendlyByteBuf, BloomParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                // The decoder's four readFloat calls map by position to intensity, threshold,
                // softness and radius, so these writes must keep this order.
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.threshold());
                buf.writeFloat(params.softness());
                buf.writeFloat(params.radius());
                // The color is written after all four floats, and the decoder reads it at the same
                // point.
                RGBPacket.CODEC_RGB.encode(buf, params.color());
            },
            buf -> new BloomParams(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf),
                    0f, false)
    );

    public static final StreamCodec<FriendlyByteBuf, BloomParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.threshold());
                buf.writeFloat(params.softness());
                buf.writeFloat(params.radius());
                RGBPacket.CODEC_RGB.encode(buf, params.color());
                // These are written only by the CTS codec and after the color, so both codecs
                // agree on every earlier byte.
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new BloomParams(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf),
                    buf.readFloat(), buf.readBoolean())
    );

    /**
     * The eight-argument form defaults effect_area to 0 and at_look to false.
     */
    public BloomParams(int time_in, int time_out, int time_hold, float intensity, float threshold, float softness, float radius, RGB color) {
        this(time_in, time_out, time_hold, intensity, threshold, softness, radius, color, 0f, false);
    }

    /**
     * time_hold is passed before time_out, unlike the record's component order. The no-argument
     * create below is identical except that it passes a null id.
     */
    @Override public IChainEffect create(String id) { return PostChainEffectsRunner.runBloom(id, time_in, time_hold, time_out, intensity, threshold, softness, radius, color); }
    @Override public IChainEffect create() { return PostChainEffectsRunner.runBloom(null, time_in, time_hold, time_out, intensity, threshold, softness, radius, color); }
    @Override public ShaderEffectList effectType() { return ShaderEffectList.BLOOM; }
    /**
     * Both packet builders pair this record with BLOOM, so each packet names the constant whose
     * codecs fit it.
     */
    @Override public STCShaderPacket toSTCPacket(String id) { return new STCShaderPacket(id, effectType(), this); }
    @Override public CTSShaderPacket toCTSPacket(String id) { return new CTSShaderPacket(id, effectType(), this); }
}
