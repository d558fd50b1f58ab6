/*
 * Defines the common contract of every shader effect parameter record. Each record can start its
 * effect locally, report its effect type, and wrap itself in a server-to-client or
 * client-to-server packet. The default send methods refuse to send when isInvalidPacket holds.
 * targetAction is a hook that does nothing by default.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lannerix.sl.library.SLLNPI;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public sealed interface IShaderParameters permits AdvancedChromaticAberrationParams,
        BiColorOverlayParams, BloomParams, CRTScanFilterParams, ChromaticAberrationParams,
        ColorGradeParams,
        ColorOverlayParams, ColorWaveDistortionParams, ColoredImpactFrameParams, FocusBlurParams, GlowParams,
        HueRotationParams, ImpactFrameParams, NoiseOverlayParams, PhaseNoiseParams, PosterizeParams,
        RadialBlurInParams, RadialBlurOutParams, ScreenDistortionParams, SharpenParams,
        WaveDistortionParams {

    IChainEffect create(@Nullable String id);

    @OpaqueMethod
    IChainEffect create();

    ShaderEffectList effectType();

    STCShaderPacket toSTCPacket(String id);

    CTSShaderPacket toCTSPacket(String id);

    /**
     * Defaults apply only to a permitted type without matching record components. A record
     * component named effect_area or at_look overrides these defaults.
     */
    default float effect_area() {
        return 0f;
    }

    default boolean at_look() {
        return false;
    }

    /**
     * True only when there is no positive effect area and at_look is off. For example, area 0 with
     * at_look false gives true, while area 0 with at_look true gives false.
     */
    default boolean isInvalidPacket() {
        return effect_area() <= 0f && !at_look();
    }

    /**
     * The packet is built only after the validity check passes.
     */
    default void sendSTC(@NotNull ServerPlayer player, String id) {
        if (isInvalidPacket()) return;
        SLLNPI.sendToClient(player, toSTCPacket(id));
    }

    default void sendCTS(@NotNull String id) {
        if (isInvalidPacket()) return;
        SLLNPI.sendToServer(toCTSPacket(id));
    }

    /**
     * Runs nothing by default. Overriding records apply their own effect to the player.
     */
    default void targetAction(ServerPlayer target){

    }
}
