/*
 * Carries the timing and intensity of a chromatic aberration effect and moves them between a
 * record, two stream codecs and a chain effect. The STC codec encodes the three times and the
 * intensity and decodes effect_area as 0f and at_look as false. The CTS codec adds those two
 * components. The create methods pass only the times and the intensity to
 * PostChainEffectsRunner.runChromaticAberration.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record ChromaticAberrationParams(
    int time_in,
    int time_out,
    int time_hold,
    float intensity,
    float effect_area,
    boolean at_look
) implements IShaderParameters {
    
    /**
     * Uses the same 0f and false defaults that STC decoding yields, so these records lose nothing
     * on that path.
     */
    public ChromaticAberrationParams(int time_in, int time_out, int time_hold, float intensity) {
        this(time_in, time_out, time_hold, intensity, 0f, false);
    }

    /**
     * The read order mirrors the write order. With times under 128 this takes three one-byte
     * VarInts and a four-byte float, so 7 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, ChromaticAberrationParams> STC_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.intensity());
        },
        buf -> new ChromaticAberrationParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            0f,
            false)
    );

    /**
     * Appends a four-byte float and a one-byte boolean to the STC layout, so the example above
     * grows to 12 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, ChromaticAberrationParams> CTS_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.intensity());
            buf.writeFloat(params.effect_area());
            buf.writeBoolean(params.at_look());
        },
        buf -> new ChromaticAberrationParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readBoolean())
    );

    @Override public IChainEffect create(String id) {
        // time_hold is passed ahead of time_out, unlike the record's declared order.
        return PostChainEffectsRunner.runChromaticAberration(id, time_in, time_hold, time_out, intensity);
    }

    @Override public IChainEffect create() {
        return PostChainEffectsRunner.runChromaticAberration(null, time_in, time_hold, time_out, intensity);
    }

    @Override public ShaderEffectList effectType() {
        return ShaderEffectList.CHROMATIC_ABERRATION;
    }

    @Override public STCShaderPacket toSTCPacket(String id) {
        // Both packet builders pair the caller's id with this record and its CHROMATIC_ABERRATION
        // tag.
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
