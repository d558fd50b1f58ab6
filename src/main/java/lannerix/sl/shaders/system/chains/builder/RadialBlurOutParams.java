/*
 * Holds the settings for an outward radial blur: fade-in, fade-out and hold times, a sample count
 * and intensity, plus an area value and a look flag. The fields, codecs and argument ordering are
 * laid out exactly like RadialBlurInParams. Only the runner method and the RADIAL_BLUR_OUT tag
 * differ. The server-to-client codec leaves the area and look flag out and decodes them as 0.0f
 * and false, while the client-to-server codec sends all seven values.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record RadialBlurOutParams(
        int time_in,
        int time_out,
        int time_hold,
        int samples,
        float intensity,
        float effect_area,
        boolean at_look
) implements IShaderParameters {

    /**
     * Sends three times and samples as VarInts, then intensity as a float; decoding yields
     * effect_area 0.0f and at_look false.
     */
    public static final StreamCodec<FriendlyByteBuf, RadialBlurOutParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeVarInt(params.samples());
                buf.writeFloat(params.intensity());
            },
            buf -> new RadialBlurOutParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    0.0f,
                    false
            )
    );

    /**
     * Extends the STC_CODEC layout with effect_area and at_look, read back in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, RadialBlurOutParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeVarInt(params.samples());
                // intensity is written after samples here, but create hands intensity to the
                // runner first.
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new RadialBlurOutParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean()
            )
    );

    /**
     * Produces the same defaults for the area and look flag as STC_CODEC decoding.
     */
    public RadialBlurOutParams(int time_in, int time_out, int time_hold, int samples, float intensity) {
        this(time_in, time_out, time_hold, samples, intensity, 0.0f, false);
    }

    @Override
    public IChainEffect create(String id) {
        // Argument order is in, hold, out, intensity, samples, so new RadialBlurOutParams(10, 20,
        // 40, 8, 0.5f) becomes 10, 40, 20, 0.5, 8.
        return PostChainEffectsRunner.runRadialBlurOut(id, time_in, time_hold, time_out, intensity, samples);
    }

    @Override
    public IChainEffect create() {
        // Identical to create(String) apart from the null id.
        return PostChainEffectsRunner.runRadialBlurOut(null, time_in, time_hold, time_out, intensity, samples);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.RADIAL_BLUR_OUT;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        // Wraps the id and this record with the RADIAL_BLUR_OUT tag from effectType.
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
