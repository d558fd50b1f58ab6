/*
 * Stores a color grade effect's timing together with temperature, brightness, contrast and
 * saturation, and converts it to wire form or to a chain effect. STC_CODEC writes the three times
 * and four grading floats and rebuilds effect_area and at_look as 0f and false. CTS_CODEC also
 * writes those two components. Both create paths call PostChainEffectsRunner.runColorGrade with
 * the grading values only, so effect_area and at_look affect the packets alone.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record ColorGradeParams(
    int time_in,
    int time_out,
    int time_hold,
    float temperature,
    float brightness,
    float contrast,
    float saturation,
    float effect_area,
    boolean at_look
) implements IShaderParameters {
    
    /**
     * The seven-argument form sets effect_area to 0f and at_look to false, matching what the STC
     * decoder reconstructs.
     */
    public ColorGradeParams(int time_in, int time_out, int time_hold, float temperature, float brightness, float contrast, float saturation) {
        this(time_in, time_out, time_hold, temperature, brightness, contrast, saturation, 0f, false);
    }

    /**
     * Fields are written in component order and read back in the same order. For times below 128
     * the payload is three one-byte VarInts plus four four-byte floats, 19 bytes in all.
     */
    public static final StreamCodec<FriendlyByteBuf, ColorGradeParams> STC_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.temperature());
            buf.writeFloat(params.brightness());
            buf.writeFloat(params.contrast());
            buf.writeFloat(params.saturation());
        },
        buf -> new ColorGradeParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            0f,
            false)
    );

    /**
     * Adds effect_area and at_look after saturation, bringing the same example to 24 bytes. Any
     * new component must be added to the writer and the reader at the same position.
     */
    public static final StreamCodec<FriendlyByteBuf, ColorGradeParams> CTS_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.temperature());
            buf.writeFloat(params.brightness());
            buf.writeFloat(params.contrast());
            buf.writeFloat(params.saturation());
            buf.writeFloat(params.effect_area());
            buf.writeBoolean(params.at_look());
        },
        buf -> new ColorGradeParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readBoolean())
    );

    /**
     * The id may be null, which is exactly what create() passes. The runner takes time_hold before
     * time_out.
     */
    @Override public IChainEffect create(@Nullable String id) {
        return PostChainEffectsRunner.runColorGrade(id, time_in, time_hold, time_out, temperature, brightness, contrast, saturation);
    }

    @Override public IChainEffect create() {
        return PostChainEffectsRunner.runColorGrade(null, time_in, time_hold, time_out, temperature, brightness, contrast, saturation);
    }

    @Override public ShaderEffectList effectType() {
        return ShaderEffectList.COLOR_GRADE;
    }

    /**
     * Wraps the id, the COLOR_GRADE tag and this record in one packet.
     */
    @Override public STCShaderPacket toSTCPacket(String id) {
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
