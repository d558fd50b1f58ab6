/*
 * Enumerates the shader effects that packets can carry, binding each one to the STC and CTS codecs
 * of its parameter record. codecSTC() and codecCTS() expose those codecs typed as
 * IShaderParameters, so code holding only the constant can read or write the matching parameters.
 * The parameter records point back to their constant through effectType(), so each record and its
 * constant form a pair. SHADER_LIST offers the constant names as command suggestions.
 */
package lannerix.sl.shaders.system.chains;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.system.chains.builder.AdvancedChromaticAberrationParams;
import lannerix.sl.shaders.system.chains.builder.BiColorOverlayParams;
import lannerix.sl.shaders.system.chains.builder.BloomParams;
import lannerix.sl.shaders.system.chains.builder.CRTScanFilterParams;
import lannerix.sl.shaders.system.chains.builder.ChromaticAberrationParams;
import lannerix.sl.shaders.system.chains.builder.ColorGradeParams;
import lannerix.sl.shaders.system.chains.builder.ColorOverlayParams;
import lannerix.sl.shaders.system.chains.builder.ColorWaveDistortionParams;
import lannerix.sl.shaders.system.chains.builder.ColoredImpactFrameParams;
import lannerix.sl.shaders.system.chains.builder.FocusBlurParams;
import lannerix.sl.shaders.system.chains.builder.GlowParams;
import lannerix.sl.shaders.system.chains.builder.HueRotationParams;
import lannerix.sl.shaders.system.chains.builder.IShaderParameters;
import lannerix.sl.shaders.system.chains.builder.ImpactFrameParams;
import lannerix.sl.shaders.system.chains.builder.NoiseOverlayParams;
import lannerix.sl.shaders.system.chains.builder.PhaseNoiseParams;
import lannerix.sl.shaders.system.chains.builder.PosterizeParams;
import lannerix.sl.shaders.system.chains.builder.RadialBlurInParams;
import lannerix.sl.shaders.system.chains.builder.RadialBlurOutParams;
import lannerix.sl.shaders.system.chains.builder.ScreenDistortionParams;
import lannerix.sl.shaders.system.chains.builder.SharpenParams;
import lannerix.sl.shaders.system.chains.builder.WaveDistortionParams;

public enum ShaderEffectList {
    /**
     * Each constant takes both codecs from its own parameter record. A new effect needs a record
     * that provides both codecs and whose effectType() returns the new constant.
     */
    COLOR_OVERLAY(ColorOverlayParams.STC_CODEC, ColorOverlayParams.CTS_CODEC),
    IMPACT_FRAME(ImpactFrameParams.STC_CODEC, ImpactFrameParams.CTS_CODEC),
    NOISE_OVERLAY(NoiseOverlayParams.STC_CODEC, NoiseOverlayParams.CTS_CODEC),
    RADIAL_BLUR_IN(RadialBlurInParams.STC_CODEC, RadialBlurInParams.CTS_CODEC),
    RADIAL_BLUR_OUT(RadialBlurOutParams.STC_CODEC, RadialBlurOutParams.CTS_CODEC),
    CHROMATIC_ABERRATION(ChromaticAberrationParams.STC_CODEC, ChromaticAberrationParams.CTS_CODEC),
    ADVANCED_CHROMATIC_ABERRATION(AdvancedChromaticAberrationParams.STC_CODEC, AdvancedChromaticAberrationParams.CTS_CODEC),
    BI_COLOR_OVERLAY(BiColorOverlayParams.STC_CODEC, BiColorOverlayParams.CTS_CODEC),
    FOCUS_BLUR(FocusBlurParams.STC_CODEC, FocusBlurParams.CTS_CODEC),
    CRT_FILTER(CRTScanFilterParams.STC_CODEC, CRTScanFilterParams.CTS_CODEC),
    GLOW(GlowParams.STC_CODEC, GlowParams.CTS_CODEC),
    COLORED_IMPACT_FRAME(ColoredImpactFrameParams.STC_CODEC, ColoredImpactFrameParams.CTS_CODEC),
    PHASE_NOISE(PhaseNoiseParams.STC_CODEC, PhaseNoiseParams.CTS_CODEC),
    SHARPEN(SharpenParams.STC_CODEC, SharpenParams.CTS_CODEC),
    WAVE_DISTORTION(WaveDistortionParams.STC_CODEC, WaveDistortionParams.CTS_CODEC),
    COLOR_WAVE_DISTORTION(ColorWaveDistortionParams.STC_CODEC, ColorWaveDistortionParams.CTS_CODEC),
    HUE_ROTATION(HueRotationParams.STC_CODEC, HueRotationParams.CTS_CODEC),
    COLOR_GRADE(ColorGradeParams.STC_CODEC, ColorGradeParams.CTS_CODEC),
    SCREEN_DISTORTION(ScreenDistortionParams.STC_CODEC, ScreenDistortionParams.CTS_CODEC),
    POSTERIZE(PosterizeParams.STC_CODEC, PosterizeParams.CTS_CODEC),
    BLOOM(BloomParams.STC_CODEC, BloomParams.CTS_CODEC);

    /**
     * The codecs are stored with wildcards because each constant's codecs produce a different
     * record type.
     */
    private final StreamCodec<FriendlyByteBuf, ? extends IShaderParameters> codecSTC;
    private final StreamCodec<FriendlyByteBuf, ? extends IShaderParameters> codecCTS;

    ShaderEffectList(StreamCodec<FriendlyByteBuf, ? extends IShaderParameters> codecSTC, StreamCodec<FriendlyByteBuf, ? extends IShaderParameters> codecCTS) {
        this.codecSTC = codecSTC;
        this.codecCTS = codecCTS;
    }

    /**
     * The unchecked cast lets callers treat every constant's codec alike. The encoder must only
     * receive the record type that belongs to this constant, because the record-typed encoder
     * lambda would otherwise throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public StreamCodec<FriendlyByteBuf, IShaderParameters> codecSTC() {
        return (StreamCodec<FriendlyByteBuf, IShaderParameters>) codecSTC;
    }

    /**
     * The same cast, and the same rule about matching record types, applies to the CTS codec.
     */
    @SuppressWarnings("unchecked")
    public StreamCodec<FriendlyByteBuf, IShaderParameters> codecCTS() {
        return (StreamCodec<FriendlyByteBuf, IShaderParameters>) codecCTS;
    }

    /**
     * Suggests every constant in declaration order. Without a toString override the name is
     * already upper case, so the conversion leaves it unchanged, and Locale.ROOT keeps the case
     * mapping independent of the system language.
     */
    public static final SuggestionProvider<CommandSourceStack> SHADER_LIST = (context, builder) ->
            SharedSuggestionProvider.suggest(Arrays.stream(ShaderEffectList.values())
                    .map(type -> type.toString().toUpperCase(Locale.ROOT)).toList(), builder);
}
