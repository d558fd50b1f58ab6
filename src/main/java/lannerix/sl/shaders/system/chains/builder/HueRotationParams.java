/*
 * Holds the settings of a hue rotation effect: phase times, a base hue and a rotation speed.
 * STC_CODEC sends only these and rebuilds effect_area and at_look as 0 and false. CTS_CODEC sends
 * them too. create starts the effect through PostChainEffectsRunner.runHueRotation, and the packet
 * methods tag this record with HUE_ROTATION.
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

public record HueRotationParams(int time_in, int time_out, int time_hold, float base_hue, float speed,
                                float effect_area, boolean at_look)
        implements IShaderParameters {

    /**
     * Sets effect_area to 0 and at_look to false. This makes isInvalidPacket true, so such an
     * instance is never sent by sendSTC or sendCTS.
     */
    public HueRotationParams(int time_in, int time_out, int time_hold, float base_hue, float speed){
        this(time_in, time_out, time_hold, base_hue, speed, 0f, false);
    }

    /**
     * Times are VarInts written in component order in, out, hold. The reader mirrors that order
     * exactly.
     */
    public static final StreamCodec<FriendlyByteBuf, HueRotationParams> STC_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.time_in());
                        buf.writeVarInt(params.time_out());
                        buf.writeVarInt(params.time_hold());
                        buf.writeFloat(params.base_hue());
                        buf.writeFloat(params.speed());
                    },
                    buf -> new HueRotationParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            0f,
                            false)
            );

    /**
     * Uses the STC_CODEC fields with effect_area and at_look appended, in that order, on both
     * sides.
     */
    public static final StreamCodec<FriendlyByteBuf, HueRotationParams> CTS_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.time_in());
                        buf.writeVarInt(params.time_out());
                        buf.writeVarInt(params.time_hold());
                        buf.writeFloat(params.base_hue());
                        buf.writeFloat(params.speed());
                        buf.writeFloat(params.effect_area());
                        buf.writeBoolean(params.at_look());
                    },
                    buf -> new HueRotationParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readBoolean())
            );

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.HUE_ROTATION;
    }

    @Override
    public IChainEffect create(@Nullable String id) {
        // id may be null here. The times reach the runner reordered to in, hold, out: time_in 1,
        // time_out 6 and time_hold 3 arrive as 1, 3, 6.
        return PostChainEffectsRunner.runHueRotation(id, time_in, time_hold, time_out, base_hue, speed);
    }

    @Override
    public IChainEffect create() {
        return PostChainEffectsRunner.runHueRotation(null, time_in, time_hold, time_out, base_hue, speed);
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
