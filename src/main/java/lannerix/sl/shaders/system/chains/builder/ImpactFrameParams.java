/*
 * Holds the settings of an uncolored impact-frame effect: phase times, intensity, speed and an
 * aberration flag. STC_CODEC sends these settings and decodes effect_area and at_look as 0 and
 * false. CTS_CODEC also sends those two. create starts the effect through
 * PostChainEffectsRunner.runImpactFrame, the packet methods pair this record with IMPACT_FRAME,
 * and targetAction grants the target Night Vision sized to the effect's timing.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.helper.chain.ShaderSenderHelper;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record ImpactFrameParams(int inTime, int holdTime, int outTime, float intensity, float speed,
                                boolean useAberration, float effect_area, boolean at_look)
        implements IShaderParameters {

    /**
     * Sets effect_area to 0 and at_look to false. Since isInvalidPacket is then true, sendSTC and
     * sendCTS return without sending.
     */
    public ImpactFrameParams(int inTime, int holdTime, int outTime, float intensity, float speed,
                                boolean useAberration){
        this(inTime, holdTime, outTime, intensity, speed, useAberration, 0f, false);
    }

    /**
     * Times are VarInts and the rest are floats and a boolean, written in component order. The
     * reader must read in the same order, and it supplies 0 and false for the fields this codec
     * omits.
     */
    public static final StreamCodec<FriendlyByteBuf, ImpactFrameParams> STC_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.inTime());
                        buf.writeVarInt(params.holdTime());
                        buf.writeVarInt(params.outTime());
                        buf.writeFloat(params.intensity());
                        buf.writeFloat(params.speed());
                        buf.writeBoolean(params.useAberration());
                    },
                    buf -> new ImpactFrameParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readBoolean(),
                            0f,
                            false)
            )
            ;

    /**
     * Uses the STC_CODEC layout plus effect_area and at_look at the end. A buffer from one codec
     * must be read with that same codec.
     */
    public static final StreamCodec<FriendlyByteBuf, ImpactFrameParams> CTS_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.inTime());
                        buf.writeVarInt(params.holdTime());
                        buf.writeVarInt(params.outTime());
                        buf.writeFloat(params.intensity());
                        buf.writeFloat(params.speed());
                        buf.writeBoolean(params.useAberration());
                        buf.writeFloat(params.effect_area());
                        buf.writeBoolean(params.at_look());
                    },
                    buf -> new ImpactFrameParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            buf.readBoolean(),
                            buf.readFloat(),
                            buf.readBoolean())
            )
            ;

    @Override
    public IChainEffect create(String id) {
        // Unlike several other parameter records, this one keeps its time components in in, hold,
        // out order and passes them unchanged. effect_area and at_look are not passed to the
        // runner.
        return PostChainEffectsRunner.runImpactFrame(id, inTime, holdTime, outTime, intensity, speed, useAberration);
    }

    @Override
    public IChainEffect create() {
        // Same as create(String) but with a null id. How a null id is handled is up to
        // runImpactFrame.
        return PostChainEffectsRunner.runImpactFrame(null, inTime, holdTime, outTime, intensity, speed, useAberration);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.IMPACT_FRAME;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }

    @Override
    public void targetAction(ServerPlayer target) {
        // The duration comes from calculateNightVision over in, hold and out. Amplifier 0 is level
        // I, and the false flags make the effect non-ambient, hide its particles and hide its
        // icon.
        target.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION,
                ShaderSenderHelper.calculateNightVision(inTime, holdTime, outTime), 0, false, false, false));
    }
}
