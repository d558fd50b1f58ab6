/*
 * Holds the settings of a two-color overlay effect, with a contrast value and dark and light RGB
 * colors, and moves them between the record, packet bytes and a running effect. Each codec writes
 * the three timing VarInts, then intensity and contrast, then both colors through
 * RGBPacket.CODEC_RGB. Only CTS_CODEC also writes effect_area and at_look, while STC decoding
 * fills them with 0 and false. create forwards the values to PostChainEffectsRunner, and the
 * packet methods wrap the record with BI_COLOR_OVERLAY.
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

public record BiColorOverlayParams(int time_in, int time_out, int time_hold, float intensity, float contrast, RGB dark_color, RGB light_color, float effect_area, boolean at_look) implements IShaderParameters {
    public static final StreamCodec<FriendlyByteBuf, BiColorOverlayParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.contrast());

                // The dark color is encoded before the light color because the decoder's two
                // decode calls are matched by position, so swapping either side would exchange the
                // colors.
                RGBPacket.CODEC_RGB.encode(buf, params.dark_color());
                RGBPacket.CODEC_RGB.encode(buf, params.light_color());
            },
            buf -> new BiColorOverlayParams(
                    buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf), RGBPacket.CODEC_RGB.decode(buf),
                    0f, false)
    );

    public static final StreamCodec<FriendlyByteBuf, BiColorOverlayParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.contrast());

                RGBPacket.CODEC_RGB.encode(buf, params.dark_color());
                RGBPacket.CODEC_RGB.encode(buf, params.light_color());

                // These fields are appended after the colors so the prefix shared with STC_CODEC
                // stays aligned.
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new BiColorOverlayParams(
                    buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf), RGBPacket.CODEC_RGB.decode(buf),
                    buf.readFloat(), buf.readBoolean())
    );

    /**
     * The seven-argument form sets effect_area to 0 and at_look to false, the same values STC
     * decoding produces.
     */
    public BiColorOverlayParams(int time_in, int time_out, int time_hold, float intensity, float contrast, RGB dark_color, RGB light_color) {
        this(time_in, time_out, time_hold, intensity, contrast, dark_color, light_color, 0f, false);
    }

    /**
     * time_hold is passed before time_out here, the reverse of the record's order, and a null id
     * is the only difference in the no-argument form.
     */
    @Override public IChainEffect create(String id) { return PostChainEffectsRunner.runBiColorOverlay(id, time_in, time_hold, time_out, intensity, contrast, dark_color, light_color); }
    @Override public IChainEffect create() { return PostChainEffectsRunner.runBiColorOverlay(null, time_in, time_hold, time_out, intensity, contrast, dark_color, light_color); }
    @Override public ShaderEffectList effectType() { return ShaderEffectList.BI_COLOR_OVERLAY; }
    /**
     * Both packet builders pass this record with BI_COLOR_OVERLAY, which names the constant whose
     * codecs match it.
     */
    @Override public STCShaderPacket toSTCPacket(String id) { return new STCShaderPacket(id, effectType(), this); }
    @Override public CTSShaderPacket toCTSPacket(String id) { return new CTSShaderPacket(id, effectType(), this); }
}
