/*
 * Describes a timed wave distortion effect as a value that can be sent over the network and turned
 * into a running effect. The server-to-client codec sends three timings plus amplitude, frequency
 * and speed. The client-to-server codec also sends effect_area and at_look. The create methods
 * forward the values to PostChainEffectsRunner.runWaveDistortion, and the packet methods wrap the
 * record with its effect type.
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

public record WaveDistortionParams(int time_in, int time_out, int time_hold, float amplitude, float frequency, float speed, float effect_area, boolean at_look) implements IShaderParameters {
    /**
     * Writes the timings as VarInts and then three floats, and reading must follow the same order.
     * effect_area and at_look are left off and come back as 0 and false. With timings below 128
     * this is 3 + 12 = 15 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, WaveDistortionParams> STC_CODEC = StreamCodec.of(
            (buf, p) -> {
                buf.writeVarInt(p.time_in);
                buf.writeVarInt(p.time_out);
                buf.writeVarInt(p.time_hold);
                buf.writeFloat(p.amplitude);
                buf.writeFloat(p.frequency);
                buf.writeFloat(p.speed);
            },
            buf -> new WaveDistortionParams(
                    buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(),0, false
            )
    );

    /**
     * Uses the same order with effect_area and at_look added last, giving 15 + 4 + 1 = 20 bytes
     * for small timings.
     */
    public static final StreamCodec<FriendlyByteBuf, WaveDistortionParams> CTS_CODEC = StreamCodec.of(
            (buf, p) -> {
                buf.writeVarInt(p.time_in);
                buf.writeVarInt(p.time_out);
                buf.writeVarInt(p.time_hold);
                buf.writeFloat(p.amplitude);
                buf.writeFloat(p.frequency);
                buf.writeFloat(p.speed);
                buf.writeFloat(p.effect_area);
                buf.writeBoolean(p.at_look);
            },
            buf -> new WaveDistortionParams(
                    buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean()
            )
    );

    /**
     * Builds a wave distortion value without an effect area or look flag, using 0 and false.
     */
    public WaveDistortionParams(int time_in, int time_out, int time_hold, float amplitude, float frequency, float speed) {
        this(time_in, time_out, time_hold, amplitude, frequency, speed, 0, false);
    }

    @Override
    public IChainEffect create(@Nullable String id) {
        // Passes the timings to runWaveDistortion as in, hold, out, while the record stores them
        // as in, out, hold. The id may be null.
        return PostChainEffectsRunner.runWaveDistortion(id, time_in, time_hold, time_out, amplitude, frequency, speed);
    }

    @Override
    public IChainEffect create() {
        // Behaves like create(String) with a null id.
        return PostChainEffectsRunner.runWaveDistortion(null, time_in, time_hold, time_out, amplitude, frequency, speed);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.WAVE_DISTORTION;
    }

    @Override
    public STCShaderPacket toSTCPacket(String chainId) {
        return new STCShaderPacket(chainId, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
