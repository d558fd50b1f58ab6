/*
 * Holds the settings for a screen-distortion post effect: fade-in, fade-out and hold times, and
 * three floats for amplitude, ring width and speed. It also carries an area value and a look flag.
 * The two stream codecs write the same leading fields in the same order. The server-to-client
 * codec stops after speed and decodes the last two fields as 0.0f and false, while the
 * client-to-server codec sends all eight. create passes the times to PostChainEffectsRunner as in,
 * hold, out and keeps the three floats in record order. The packet methods tag the record with
 * SCREEN_DISTORTION.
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

public record ScreenDistortionParams(
        int time_in,
        int time_out,
        int time_hold,
        float amplitude,
        float ringWidth,
        float speed,
        float effect_area,
        boolean at_look
) implements IShaderParameters {

    /**
     * Writes three VarInt times and three floats; the decoder fills effect_area with 0.0f and
     * at_look with false.
     */
    public static final StreamCodec<FriendlyByteBuf, ScreenDistortionParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                // The three floats are written consecutively with no marker between them, so their
                // order here must match the decoder exactly or the values shift silently.
                buf.writeFloat(params.amplitude());
                buf.writeFloat(params.ringWidth());
                buf.writeFloat(params.speed());
            },
            buf -> new ScreenDistortionParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    0.0f,
                    false
            )
    );

    /**
     * Appends effect_area and at_look to the STC_CODEC layout; the reader consumes them last.
     */
    public static final StreamCodec<FriendlyByteBuf, ScreenDistortionParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.amplitude());
                buf.writeFloat(params.ringWidth());
                buf.writeFloat(params.speed());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new ScreenDistortionParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean()
            )
    );

    /**
     * Six-argument form that leaves the area at 0.0f and the look flag at false, the same values
     * STC_CODEC decodes.
     */
    public ScreenDistortionParams(int time_in, int time_out, int time_hold,
                                  float amplitude, float ringWidth, float speed) {
        this(time_in, time_out, time_hold, amplitude, ringWidth, speed, 0.0f, false);
    }

    @Override
    public IChainEffect create(@Nullable String id) {
        // id may be null. Times are reordered to in, hold, out, so new ScreenDistortionParams(10,
        // 20, 40, 0.1f, 0.2f, 1f) reaches the runner as 10, 40, 20, 0.1, 0.2, 1.
        return PostChainEffectsRunner.runScreenDistortion(id, time_in, time_hold, time_out, amplitude, ringWidth, speed);
    }

    @Override
    public IChainEffect create() {
        // Same call as create(String), with a null id.
        return PostChainEffectsRunner.runScreenDistortion(null, time_in, time_hold, time_out, amplitude, ringWidth, speed);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.SCREEN_DISTORTION;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        // Wraps the id and this record with the SCREEN_DISTORTION tag from effectType.
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        // Same wrapping as toSTCPacket, using the client-to-server packet type.
        return new CTSShaderPacket(id, effectType(), this);
    }
}
