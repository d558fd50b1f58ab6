/*
 * Bundles the settings of a wave distortion effect with a color tint, namely the timing,
 * amplitude, frequency, speed, an RGB color and its strength. It encodes these through two stream
 * codecs and turns them into a chain effect. STC_CODEC writes everything except effect_area and
 * at_look, which decode as 0f and false, while CTS_CODEC writes all ten components. In both codecs
 * the color goes through RGBPacket.writeColorBuf and readColorBuf between speed and colorStrength.
 * Both create methods forward the wave and color values to
 * PostChainEffectsRunner.runColorWaveDistortion.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;
import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record ColorWaveDistortionParams(
    int time_in,
    int time_out,
    int time_hold,
    float amplitude,
    float frequency,
    float speed,
    RGB color,
    float colorStrength,
    float effect_area,
    boolean at_look
) implements IShaderParameters {
    
    /**
     * The colorIntensity argument becomes the colorStrength component, and effect_area and at_look
     * default to 0f and false.
     */
    public ColorWaveDistortionParams(int time_in, int time_out, int time_hold, float amplitude, float frequency, float speed, RGB color, float colorIntensity) {
        this(time_in, time_out, time_hold, amplitude, frequency, speed, color, colorIntensity, 0f, false);
    }

    /**
     * Writes three VarInts, three floats, the color, then colorStrength. The reader must call
     * readColorBuf exactly between speed and colorStrength, or colorStrength would be taken from
     * the color bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, ColorWaveDistortionParams> STC_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.amplitude());
            buf.writeFloat(params.frequency());
            buf.writeFloat(params.speed());
            RGBPacket.writeColorBuf(buf, params.color());
            buf.writeFloat(params.colorStrength());
        },
        buf -> new ColorWaveDistortionParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            RGBPacket.readColorBuf(buf),
            buf.readFloat(),
            0f,
            false
        )
    );

    /**
     * Extends the STC layout with effect_area and at_look after colorStrength. Keeping the shared
     * prefix identical lets both readers parse the leading fields the same way.
     */
    public static final StreamCodec<FriendlyByteBuf, ColorWaveDistortionParams> CTS_CODEC = StreamCodec.of(
        (buf, params) -> {
            buf.writeVarInt(params.time_in());
            buf.writeVarInt(params.time_out());
            buf.writeVarInt(params.time_hold());
            buf.writeFloat(params.amplitude());
            buf.writeFloat(params.frequency());
            buf.writeFloat(params.speed());
            RGBPacket.writeColorBuf(buf, params.color());
            buf.writeFloat(params.colorStrength());
            buf.writeFloat(params.effect_area());
            buf.writeBoolean(params.at_look());
        },
        buf -> new ColorWaveDistortionParams(
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readFloat(),
            buf.readFloat(),
            buf.readFloat(),
            RGBPacket.readColorBuf(buf),
            buf.readFloat(),
            buf.readFloat(),
            buf.readBoolean()
        )
    );

    @Override public IChainEffect create(@Nullable String id) {
        // Arguments reach the runner in a different order from the record: time_hold comes before
        // time_out, and colorStrength comes before color.
        return PostChainEffectsRunner.runColorWaveDistortion(id, time_in, time_hold, time_out, amplitude, frequency, speed, colorStrength, color);
    }

    @Override public IChainEffect create() {
        // Identical to create(String) except that the id is null.
        return PostChainEffectsRunner.runColorWaveDistortion(null, time_in, time_hold, time_out, amplitude, frequency, speed, colorStrength, color);
    }

    @Override public ShaderEffectList effectType() {
        return ShaderEffectList.COLOR_WAVE_DISTORTION;
    }

    /**
     * Both packet builders attach the COLOR_WAVE_DISTORTION tag so the packet carries its effect
     * type with this record.
     */
    @Override public STCShaderPacket toSTCPacket(String id) {
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
