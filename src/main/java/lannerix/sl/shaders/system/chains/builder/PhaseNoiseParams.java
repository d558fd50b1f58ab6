/*
 * Holds the timing and intensity of a phase-noise post effect: fade-in, fade-out and hold times,
 * plus an area value and a look flag. The record converts to a running effect or to a network
 * packet. The two stream codecs write the same leading fields in the same order. The
 * server-to-client codec ends after intensity, while the client-to-server codec appends the area
 * and the look flag. create reorders the three times before handing them to
 * PostChainEffectsRunner.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record PhaseNoiseParams(
        int time_in,
        int time_out,
        int time_hold,
        float intensity,
        float effect_area,
        boolean at_look
) implements IShaderParameters {

    /**
     * Sends only the three times and intensity; on decode, effect_area becomes 0.0f and at_look
     * becomes false.
     */
    public static final StreamCodec<FriendlyByteBuf, PhaseNoiseParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                // The wire order is in, out, hold, matching the record components, and both
                // decoders read the fields back in that same order.
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.intensity());
            },
            buf -> new PhaseNoiseParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    0.0f,
                    false
            )
    );

    /**
     * Extends the STC_CODEC layout with effect_area and at_look at the end, in the order the
     * decoder reads them.
     */
    public static final StreamCodec<FriendlyByteBuf, PhaseNoiseParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new PhaseNoiseParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean()
            )
    );

    /**
     * Defaults match what STC_CODEC produces for the two omitted fields.
     */
    public PhaseNoiseParams(int time_in, int time_out, int time_hold, float intensity) {
        this(time_in, time_out, time_hold, intensity, 0.0f, false);
    }

    @Override
    public IChainEffect create(String id) {
        // Passes the times as in, hold, out, so hold moves ahead of out. For example, new
        // PhaseNoiseParams(10, 20, 40, 1f) reaches the runner as 10, 40, 20.
        return PostChainEffectsRunner.runPhaseNoise(id, time_in, time_hold, time_out, intensity);
    }

    @Override
    public IChainEffect create() {
        // Same argument order as create(String), with a null id.
        return PostChainEffectsRunner.runPhaseNoise(null, time_in, time_hold, time_out, intensity);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.PHASE_NOISE;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        // Wraps the id and this record with the PHASE_NOISE tag from effectType.
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
