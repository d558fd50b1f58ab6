/*
 * Holds the settings of a colored impact-frame screen effect and carries them across the network
 * in both directions. STC_CODEC carries every setting except effect_area and at_look, and its
 * reader fills those two with 0 and false. CTS_CODEC carries all of them. create hands the
 * settings to PostChainEffectsRunner to start the effect. toSTCPacket and toCTSPacket wrap this
 * record with its effect type. targetAction gives a server player Night Vision for a duration
 * derived from the effect's timing.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;
import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.helper.chain.ShaderSenderHelper;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record ColoredImpactFrameParams(int inTime, int holdTime, int outTime, float intensity, float speed,
                                       RGB dark_color, RGB light_color, float contrast, boolean useAberration,
                                       float effect_area, boolean at_look)
        implements IShaderParameters {

    /**
     * Sets effect_area to 0 and at_look to false, so the inherited isInvalidPacket is true and
     * sendSTC and sendCTS return without sending anything for such an instance.
     */
    public ColoredImpactFrameParams(int inTime, int holdTime, int outTime, float intensity, float speed,
                                RGB dark_color, RGB light_color, float contrast, boolean useAberration){
        this(inTime, holdTime, outTime, intensity, speed, dark_color, light_color, contrast, useAberration, 0f, false);
    }

    /**
     * The writer and reader must keep the same field order, so a new field has to go at the same
     * position in both. Times are VarInts: small non-negative values take few bytes, and a
     * negative value takes five.
     */
    public static final StreamCodec<FriendlyByteBuf, ColoredImpactFrameParams> STC_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.inTime());
                        buf.writeVarInt(params.holdTime());
                        buf.writeVarInt(params.outTime());
                        buf.writeFloat(params.intensity());
                        buf.writeFloat(params.speed());
                        // Both colors go through RGBPacket.CODEC_RGB, so the order dark then light
                        // must match the two decode calls in the reader.
                        RGBPacket.CODEC_RGB.encode(buf, params.dark_color());
                        RGBPacket.CODEC_RGB.encode(buf, params.light_color());
                        buf.writeFloat(params.contrast());
                        buf.writeBoolean(params.useAberration());
                    },
                    buf -> new ColoredImpactFrameParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            RGBPacket.CODEC_RGB.decode(buf),
                            RGBPacket.CODEC_RGB.decode(buf),
                            buf.readFloat(),
                            buf.readBoolean(),
                            0f,
                            false)
            );

    /**
     * Uses the STC_CODEC layout with effect_area and at_look appended at the end, so each buffer
     * must be decoded with the codec that wrote it.
     */
    public static final StreamCodec<FriendlyByteBuf, ColoredImpactFrameParams> CTS_CODEC =
            StreamCodec.of(
                    (buf, params) -> {
                        buf.writeVarInt(params.inTime());
                        buf.writeVarInt(params.holdTime());
                        buf.writeVarInt(params.outTime());
                        buf.writeFloat(params.intensity());
                        buf.writeFloat(params.speed());
                        RGBPacket.CODEC_RGB.encode(buf, params.dark_color());
                        RGBPacket.CODEC_RGB.encode(buf, params.light_color());
                        buf.writeFloat(params.contrast());
                        buf.writeBoolean(params.useAberration());
                        buf.writeFloat(params.effect_area());
                        buf.writeBoolean(params.at_look());
                    },
                    buf -> new ColoredImpactFrameParams(
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readVarInt(),
                            buf.readFloat(),
                            buf.readFloat(),
                            RGBPacket.CODEC_RGB.decode(buf),
                            RGBPacket.CODEC_RGB.decode(buf),
                            buf.readFloat(),
                            buf.readBoolean(),
                            buf.readFloat(),
                            buf.readBoolean())
            );

    @Override
    public IChainEffect create(String id) {
        // Neither effect_area nor at_look is passed to the runner. Here they only decide, through
        // isInvalidPacket, whether a packet is sent.
        return PostChainEffectsRunner.runImpactFrameColor(id, inTime, holdTime, outTime, intensity, speed,
                dark_color, light_color, contrast, useAberration);
    }

    @Override
    public IChainEffect create() {
        // Identical to create(String) except that the id is null. What a null id means is decided
        // inside runImpactFrameColor.
        return PostChainEffectsRunner.runImpactFrameColor(null, inTime, holdTime, outTime, intensity, speed,
                dark_color, light_color, contrast, useAberration);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.COLORED_IMPACT_FRAME;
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
        // The duration comes from calculateNightVision over the three phase times. Amplifier 0 is
        // level I, and the three false flags make the effect non-ambient, without particles and
        // without a HUD icon.
        target.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION,
                ShaderSenderHelper.calculateNightVision(inTime, holdTime, outTime), 0, false, false, false));
    }
}
