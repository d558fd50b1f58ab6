/*
 * Describes a color overlay effect, made up of the three times, an intensity and an RGB color, and
 * converts it to packets or to a chain effect through PostChainEffectsRunner.runColorOverlay. The
 * STC codec carries the times, the intensity and the color, and decodes effect_area and at_look as
 * 0f and false. The CTS codec appends those two. The color is encoded by RGBPacket.CODEC_RGB in
 * both codecs, so both must read and write it at the same point.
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

public record ColorOverlayParams(
    int time_in,
    int time_out,
    int time_hold,
    float intensity,
    RGB color,
    float effect_area,
    boolean at_look
) implements IShaderParameters {
    
    /**
     * Supplies 0f and false for effect_area and at_look, the values an STC decode gives back.
     */
    public ColorOverlayParams(int time_in, int time_out, int time_hold, float intensity, RGB color) {
        this(time_in, time_out, time_hold, intensity, color, 0f, false);
    }

    /**
     * The color is written last, after the three VarInt times and the intensity float, and the
     * reader calls CODEC_RGB.decode at that same point.
     */
    public static final StreamCodec<FriendlyByteBuf, ColorOverlayParams> STC_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.intensity());
            RGBPacket.CODEC_RGB.encode(buf, params.color());
        },
        buf -> new ColorOverlayParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            RGBPacket.CODEC_RGB.decode(buf),
            0f,
            false
        )
    );

    /**
     * effect_area and at_look follow the color bytes. Moving the color after them would shift
     * every later read.
     */
    public static final StreamCodec<FriendlyByteBuf, ColorOverlayParams> CTS_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.intensity());
            RGBPacket.CODEC_RGB.encode(buf, params.color());
            buf.writeFloat(params.effect_area());
            buf.writeBoolean(params.at_look());
        },
        buf -> new ColorOverlayParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            RGBPacket.CODEC_RGB.decode(buf),
            buf.readFloat(),
            buf.readBoolean()
        )
    );

    @Override public IChainEffect create(String id) {
        // Only the times, the intensity and the color reach the runner, with time_hold passed
        // before time_out.
        return PostChainEffectsRunner.runColorOverlay(id, time_in, time_hold, time_out, intensity, color);
    }

    @Override public IChainEffect create() {
        return PostChainEffectsRunner.runColorOverlay(null, time_in, time_hold, time_out, intensity, color);
    }

    @Override public ShaderEffectList effectType() {
        return ShaderEffectList.COLOR_OVERLAY;
    }

    /**
     * Each packet carries the COLOR_OVERLAY tag alongside the id and this record.
     */
    @Override public STCShaderPacket toSTCPacket(String id) {
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
