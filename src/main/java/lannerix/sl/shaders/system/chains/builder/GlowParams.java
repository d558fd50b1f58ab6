/*
 * Holds the settings of a glow effect: phase times, intensity, threshold and one RGB color.
 * STC_CODEC carries these settings but not effect_area or at_look, which decode as 0 and false.
 * CTS_CODEC appends both. create turns the settings into a running effect through
 * PostChainEffectsRunner.runGlow, and the packet methods pair this record with the GLOW type.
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

public record GlowParams(int time_in, int time_out, int time_hold, float intensity, float threshold, RGB color,
                         float effect_area, boolean at_look)
        implements IShaderParameters {

    /**
     * Sets effect_area to 0 and at_look to false, so isInvalidPacket holds and neither send method
     * transmits such an instance.
     */
    public GlowParams(int time_in, int time_out, int time_hold, float intensity, float threshold, RGB color) {
        this(time_in, time_out, time_hold, intensity, threshold, color, 0f, false);
    }

    /**
     * The color is written last through RGBPacket.CODEC_RGB. The reader must decode it after the
     * two floats to stay aligned with the writer.
     */
    public static final StreamCodec<FriendlyByteBuf, GlowParams> STC_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.time_in());
                        buf.writeVarInt(params.time_out());
                        buf.writeVarInt(params.time_hold());
                        buf.writeFloat(params.intensity());
                        buf.writeFloat(params.threshold());
                        RGBPacket.CODEC_RGB.encode(buf, params.color());
                    },
                    buf -> new GlowParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            RGBPacket.CODEC_RGB.decode(buf),
                            0f,
                            false))
            ;

    /**
     * Uses the STC_CODEC layout followed by effect_area and at_look. A buffer written by STC_CODEC
     * lacks these trailing bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, GlowParams> CTS_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.time_in());
                        buf.writeVarInt(params.time_out());
                        buf.writeVarInt(params.time_hold());
                        buf.writeFloat(params.intensity());
                        buf.writeFloat(params.threshold());
                        RGBPacket.CODEC_RGB.encode(buf, params.color());
                        buf.writeFloat(params.effect_area());
                        buf.writeBoolean(params.at_look());
                    },
                    buf -> new GlowParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            RGBPacket.CODEC_RGB.decode(buf),
                            buf.readFloat(),
                            buf.readBoolean())
            )
            ;

    @Override
    public IChainEffect create(String id) {
        // Times are passed as in, hold, out, which differs from the component order in, out, hold.
        // For example, time_in 2, time_out 8 and time_hold 4 reach runGlow as 2, 4, 8.
        return PostChainEffectsRunner.runGlow(id, time_in, time_hold, time_out, intensity, threshold, color);
    }

    @Override
    public IChainEffect create() {
        // Same call as create(String), but with a null id.
        return PostChainEffectsRunner.runGlow(null, time_in, time_hold, time_out, intensity, threshold, color);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.GLOW;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
