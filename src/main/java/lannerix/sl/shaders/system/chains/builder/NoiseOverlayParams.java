/*
 * Holds the settings for a noise-overlay post effect: hold time, scale, intensity and color, plus
 * an area value and a look flag. It can send them across the network or turn them into a running
 * effect. Both stream codecs write the same leading fields in the same order. The server-to-client
 * codec stops after the color, while the client-to-server codec adds the area and the look flag.
 * create builds the effect through PostChainEffectsRunner, and the two packet methods wrap the
 * record together with its effect-type tag.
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

public record NoiseOverlayParams(
        int time_hold,
        float scale,
        float intensity,
        RGB color,
        float effect_area,
        boolean at_look
) implements IShaderParameters {

    /**
     * The encoder writes only four fields, and the decoder fills effect_area with 0.0f and at_look
     * with false, so those two values never survive this codec.
     */
    public static final StreamCodec<FriendlyByteBuf, NoiseOverlayParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                // The hold time is written as a VarInt, so small non-negative counts take one or
                // two bytes and a negative value takes five.
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.scale());
                buf.writeFloat(params.intensity());
                RGBPacket.CODEC_RGB.encode(buf, params.color());
            },
            buf -> new NoiseOverlayParams(
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf),
                    0.0f,
                    false
            )
    );

    /**
     * Uses the STC_CODEC layout followed by effect_area and at_look; writer and reader must keep
     * the same order or every later field is misread.
     */
    public static final StreamCodec<FriendlyByteBuf, NoiseOverlayParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.scale());
                buf.writeFloat(params.intensity());
                RGBPacket.CODEC_RGB.encode(buf, params.color());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new NoiseOverlayParams(
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf),
                    buf.readFloat(),
                    buf.readBoolean()
            )
    );

    /**
     * Uses the same 0.0f and false defaults that STC_CODEC decodes, so a record built here keeps
     * its area and look values through that codec.
     */
    public NoiseOverlayParams(int time_hold, float scale, float intensity, RGB color) {
        this(time_hold, scale, intensity, color, 0.0f, false);
    }

    @Override
    public IChainEffect create(String id) {
        // The runner takes intensity before scale, which is the reverse of the record order, so
        // swapping them here would silently exchange the two floats.
        return PostChainEffectsRunner.runNoiseOverlay(id, time_hold, intensity, scale, color);
    }

    @Override
    public IChainEffect create() {
        // Builds the same effect as create(String) but passes a null id.
        return PostChainEffectsRunner.runNoiseOverlay(null, time_hold, intensity, scale, color);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.NOISE_OVERLAY;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        // Pairs the caller's id and this record with the NOISE_OVERLAY tag from effectType.
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
