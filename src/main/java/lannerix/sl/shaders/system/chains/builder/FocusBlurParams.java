/*
 * Holds the settings of a focus blur effect: three phase times plus intensity, radius, fall_off
 * and max_blur. STC_CODEC sends these settings only and decodes effect_area and at_look as 0 and
 * false. CTS_CODEC also sends those two values. create builds the running effect through
 * PostChainEffectsRunner.runFocusBlur, and the packet methods wrap this record with the FOCUS_BLUR
 * type.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record FocusBlurParams(int time_in, int time_out, int time_hold, float intensity, float radius, float fall_off,
                              float max_blur, float effect_area, boolean at_look)
        implements IShaderParameters {

    /**
     * Sets effect_area to 0 and at_look to false. An instance built this way makes isInvalidPacket
     * true, so sendSTC and sendCTS skip it.
     */
    public FocusBlurParams(int time_in, int time_out, int time_hold, float intensity, float radius, float fall_off,
                           float max_blur) {
        this(time_in, time_out, time_hold, intensity, radius, fall_off, max_blur, 0f, false);
    }

    /**
     * Writes the times in component order (in, out, hold), and the reader consumes them in that
     * same order. This keeps the round trip exact even though create passes them in a different
     * order.
     */
    public static final StreamCodec<FriendlyByteBuf, FocusBlurParams> STC_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.time_in());
                        buf.writeVarInt(params.time_out());
                        buf.writeVarInt(params.time_hold());
                        buf.writeFloat(params.intensity());
                        buf.writeFloat(params.radius());
                        buf.writeFloat(params.fall_off());
                        buf.writeFloat(params.max_blur());
                    },
                    buf -> new FocusBlurParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readFloat(),
                            0f,
                            false))
            ;

    /**
     * Uses the same layout as STC_CODEC with effect_area then at_look appended. The trailing reads
     * must stay in that order.
     */
    public static final StreamCodec<FriendlyByteBuf, FocusBlurParams> CTS_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.time_in());
                        buf.writeVarInt(params.time_out());
                        buf.writeVarInt(params.time_hold());
                        buf.writeFloat(params.intensity());
                        buf.writeFloat(params.radius());
                        buf.writeFloat(params.fall_off());
                        buf.writeFloat(params.max_blur());
                        buf.writeFloat(params.effect_area());
                        buf.writeBoolean(params.at_look());
                    },
                    buf -> new FocusBlurParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readBoolean()))
            ;

    @Override
    public IChainEffect create(String id) {
        // Arguments go to the runner as in, hold, out, not in the record's in, out, hold order.
        // With time_in 5, time_out 10 and time_hold 20, the runner receives 5, 20, 10.
        return PostChainEffectsRunner.runFocusBlur(id, time_in, time_hold, time_out, intensity, radius, fall_off,
                max_blur);
    }

    @Override
    public IChainEffect create() {
        // Same arguments as create(String), but with a null id.
        return PostChainEffectsRunner.runFocusBlur(null, time_in, time_hold, time_out, intensity, radius, fall_off,
                max_blur);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.FOCUS_BLUR;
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
