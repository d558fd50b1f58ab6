/*
 * Builds post-processing chain effects for callers. Each static method passes the shared Minecraft
 * instance, the caller's id and its timing and tuning values straight to one effect constructor.
 * Any Exception thrown while constructing is caught, logged with a bracketed effect name and stack
 * trace, and turned into a null return, so callers must check for null before using the result. No
 * state is kept apart from mc, and the methods neither call each other nor need any call order.
 */
package lannerix.sl.shaders.api;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;
import lannerix.sl.shaders.system.chains.effects.blur.FocusBlurEffect;
import lannerix.sl.shaders.system.chains.effects.blur.RadialBlurInEffect;
import lannerix.sl.shaders.system.chains.effects.blur.RadialBlurOutEffect;
import lannerix.sl.shaders.system.chains.effects.chromatic.AdvancedChromaticAberrationEffect;
import lannerix.sl.shaders.system.chains.effects.chromatic.ChromaticAberrationEffect;
import lannerix.sl.shaders.system.chains.effects.color.BiColorOverlayEffect;
import lannerix.sl.shaders.system.chains.effects.color.ColorGradeEffect;
import lannerix.sl.shaders.system.chains.effects.color.ColorOverlayEffect;
import lannerix.sl.shaders.system.chains.effects.color.ColorWaveDistortionEffect;
import lannerix.sl.shaders.system.chains.effects.color.HueRotationEffect;
import lannerix.sl.shaders.system.chains.effects.crt.CRTScanLineFilterEffect;
import lannerix.sl.shaders.system.chains.effects.distortion.NoiseOverlayEffect;
import lannerix.sl.shaders.system.chains.effects.distortion.PhaseNoiseEffect;
import lannerix.sl.shaders.system.chains.effects.distortion.ScreenDistortionEffect;
import lannerix.sl.shaders.system.chains.effects.distortion.WaveDistortionEffect;
import lannerix.sl.shaders.system.chains.effects.image.PosterizeEffect;
import lannerix.sl.shaders.system.chains.effects.image.SharpenEffect;
import lannerix.sl.shaders.system.chains.effects.impact.ColoredImpactFrameEffect;
import lannerix.sl.shaders.system.chains.effects.impact.ImpactFrameEffect;
import lannerix.sl.shaders.system.chains.effects.shining.BloomEffect;
import lannerix.sl.shaders.system.chains.effects.shining.GlowEffect;

/**
 * Marked for the client distribution only, so server-side code must not reference this class.
 */
@OnlyIn(Dist.CLIENT)
public class PostChainEffectsRunner {
    /**
     * Read once when the class is initialised and then passed to every constructor below, so all
     * effects share this one instance.
     */
    public static final Minecraft mc = Minecraft.getInstance();

    public static IChainEffect runRadialBlurIn(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime,
            float shaderStrength, int shaderSample) {
        // Only Exception is caught, so an Error thrown by the constructor still reaches the caller
        // instead of becoming null.
        try {
            return new RadialBlurInEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        } catch (Exception e) {
            // Passing e as the last argument makes SLF4J print its stack trace after the message,
            // and the bracketed tag tells which effect failed.
            SLMShaders.LOGGER.error("[Radial Blur - In] Failed to load shader", e);
        }
        // Reached only when construction threw, since the success path has already returned.
        return null;
    }

    /**
     * Takes the same parameters as runRadialBlurIn; only the class built and the log tag differ,
     * so callers pick the direction by method, not by argument.
     */
    public static IChainEffect runRadialBlurOut(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, 
  	                                             float shaderStrength, int shaderSample) { 
        try {
            return new RadialBlurOutEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Radial Blur - Out] Failed to load shader", e);
        }
        return null;
    }

    /**
     * Unlike the other methods, this takes a single shaderTime instead of in, hold and out values,
     * so a call cannot be moved to another effect by renaming the method alone.
     */
    public static IChainEffect runNoiseOverlay(String id, int shaderTime, float shaderIntensity,
                    float shaderScale, RGB colorRGB) {
        try {
            return new NoiseOverlayEffect(mc, id, shaderTime, shaderIntensity, shaderScale, colorRGB);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Noise Overlay] Failed to load shader", e);
        }
        return null;
    }

    /**
     * The capitalised ShaderIntensity is just the local name; it goes right after the three timing
     * values, like shaderIntensity elsewhere.
     */
    public static IChainEffect runColorOverlay(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime,
            float ShaderIntensity, RGB colorRGB) {
        try {
            return new ColorOverlayEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, ShaderIntensity, colorRGB);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Color Overlay] Failed to load shader", e);
        }
        return null;
    }

    /**
     * useAberration is forwarded as the last argument; this method never branches on it.
     */
    public static IChainEffect runImpactFrame(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime,
            float shaderIntensity, float shaderSpeed, boolean useAberration) {
        try {
            return new ImpactFrameEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, useAberration);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Impact Frame] Failed to load shader", e);
        }
        return null;
    }

    /**
     * Chromatic Aberration effect.
     */
    public static IChainEffect runChromaticAberration(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float ShaderIntensity) {
        // Same shape as runPhaseNoise, three timings and one intensity, differing only in the
        // effect class built and the log tag.
        try {
            return new ChromaticAberrationEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime,  ShaderIntensity);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Chromatic Aberration] Failed to load shader", e);
        }
        return null;
    }

    /**
     * radius follows ShaderIntensity, and both are floats, so swapping them at a call site still
     * compiles but changes the result.
     */
    public static IChainEffect runAdvancedChromaticAberration(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float ShaderIntensity, float radius) {
        try {
            return new AdvancedChromaticAberrationEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, ShaderIntensity, radius);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Advanced Chromatic Aberration] Failed to load shader", e);
        }
        return null;
    }

    /**
     * Focus Blur Effect
     */
    public static IChainEffect runFocusBlur(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime, float ShaderIntensity, float radius, float fallOff, float maxBlur) {
    	// The four trailing floats (intensity, radius, fallOff, maxBlur) share one type, so their
    	// order must match FocusBlurEffect's constructor by position; the compiler cannot catch a
    	// mix-up.
    	try {
            return new FocusBlurEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime,  ShaderIntensity, radius, fallOff, maxBlur);
    	} catch (Exception e) {
    		SLMShaders.LOGGER.error("[Focus Blur] Failed to load shader", e);
    	}
    	return null;
    }

    public static IChainEffect runPhaseNoise(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime,
                                       float ShaderIntensity) {
        try {
            return new PhaseNoiseEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime,  ShaderIntensity);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Phase Noise] Failed to load shader", e);
        }
        return null;
    }

    /**
     * colorDark is passed before colorLight, and since both are RGB, position alone tells the two
     * colours apart.
     */
    public static IChainEffect runBiColorOverlay(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime,
            float shaderIntensity,  float shaderContrast, RGB colorDark, RGB colorLight) {
        try {
            return new BiColorOverlayEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderContrast, colorDark, colorLight);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[BiColor Overlay] Failed to load shader", e);
        }
        return null;
    }

    /**
     * CRT (Cathode Ray Tube) scanline filter.
     */
    public static IChainEffect runCRTFilter(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime,
            float lineWidth, float darkFactor, float distortion) {
        // lineWidth, darkFactor and distortion are forwarded unchanged, with no range check in
        // this method.
        try {
            return new CRTScanLineFilterEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, lineWidth, darkFactor, distortion);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[CRT Filter] Failed to load shader", e);
        }
        return null;
    }

    /**
     * Glow effect.
     */
    public static IChainEffect runGlow(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime,
            float shaderIntensity, float shaderThreshold, RGB color) {
        // The single RGB tint comes last, after intensity and threshold.
        try {
            return new GlowEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderThreshold, color);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Glow] Failed to load shader", e);
        }
        return null;
    }

    /**
     * Sharpen effect.
     */
    public static IChainEffect runSharpen(String id, int shaderInTime, int shaderHoldTime, int shaderOutTime,
            float shaderAmount, float shaderRadius, float shaderThreshold) {
        // Amount, radius and threshold pass through unvalidated and in that order, all as floats.
        try {
            return new SharpenEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderAmount, shaderRadius, shaderThreshold);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Sharpen] Failed to load shader", e);
        }
        return null;
    }

    /**
     * contrast sits after the two colours and before useAberration, whereas runBiColorOverlay
     * takes its contrast before the colours; follow each method's own order when calling.
     */
    public static IChainEffect runImpactFrameColor(String id, 
                                           int shaderInTime,
                                           int shaderHoldTime,
                                           int shaderOutTime,
                                           float shaderIntensity,
                                           float shaderSpeed,
                                           RGB colorDark,
                                           RGB colorLight,
                                           float contrast,
                                           boolean useAberration) {
        try {
            return new ColoredImpactFrameEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, colorDark, colorLight, contrast, useAberration);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Colored Impact Frame] Failed to load shader", e);
        }
        return null;
    }

    /**
     * amplitude, frequency and speed are the same three wave values that runColorWaveDistortion
     * takes before its colour arguments.
     */
    public static IChainEffect runWaveDistortion(String id, 
                                         int shaderInTime,
                                         int shaderHoldTime,
                                         int shaderOutTime,
                                         float amplitude,
                                         float frequency,
                                         float speed) {
    try {
            return new WaveDistortionEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, amplitude, frequency, speed);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Wave Distortion] Failed to load shader", e);
        }
        return null;
    }

    /**
     * baseHue and speed are forwarded without any wrapping or clamping, so out-of-range values
     * reach the effect unchanged.
     */
    public static IChainEffect runHueRotation(String id, 
                                      int shaderInTime,
                                      int shaderHoldTime,
                                      int shaderOutTime,
                                      float baseHue,
                                      float speed) {
    try {
            return new HueRotationEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, baseHue, speed);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Hue Rotation] Failed to load shader", e);
        }
        return null;
    }
    
    /**
     * The four grading floats go in the order temperature, brightness, contrast, saturation, and a
     * caller passing them in another order gets no compiler error.
     */
    public static IChainEffect runColorGrade(String id, 
                                     int shaderInTime,
                                     int shaderHoldTime,
                                     int shaderOutTime,
                                     float temperature,
                                     float brightness,
                                     float contrast,
                                     float saturation) {
    try {
            return new ColorGradeEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, temperature, brightness, contrast, saturation);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Color Grade] Failed to load shader", e);
        }
        return null;
    }

    /**
     * Shares amplitude and speed with runWaveDistortion but takes ringWidth where that method
     * takes frequency.
     */
    public static IChainEffect runScreenDistortion(String id, 
                                         int shaderInTime,
                                         int shaderHoldTime,
                                         int shaderOutTime,
                                         float amplitude,
                                         float ringWidth,
                                         float speed) {
    try {
            return new ScreenDistortionEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, amplitude, ringWidth, speed);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Screen Distortion] Failed to load shader", e);
        }
        return null;
    }

    /**
     * This extends the wave-distortion parameters with a color strength and an RGB tint.
     */
    public static IChainEffect runColorWaveDistortion(String id, 
    						  int shaderInTime,
                                          int shaderHoldTime,
                                          int shaderOutTime,
                                          float amplitude,
                                          float frequency,
                                          float speed,
                                          float colorStrength,
                                          RGB color) {
    // colorStrength and color become the last two constructor arguments, after the three wave
    // values.
    try {
            return new ColorWaveDistortionEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, amplitude, frequency, speed, colorStrength, color);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Color Wave Distortion] Failed to load shader", e);
        }
        return null;
    }

    /**
     * Posterize Effect
     */
    public static IChainEffect runPosterize(String id, 
                                    int shaderInTime,
                                    int shaderHoldTime,
                                    int shaderOutTime,
                                    float levels,
                                    float intensity) {
    // levels is a float and goes through as-is, with no rounding to a whole count in this method.
    try {
            return new PosterizeEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, levels, intensity);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Posterize] Failed to load shader", e);
        }
        return null;
    }

    /**
     * Bloom Effect
     */
    public static IChainEffect runBloom(String id, 
                                int shaderInTime,
                                int shaderHoldTime,
                                int shaderOutTime,
                                float shaderIntensity,
                                float shaderThreshold,
                                float softness,
                                float radius,
                                RGB color) {
    // intensity, threshold, softness and radius are all floats ahead of the RGB colour, so only
    // their position tells them apart.
    try {
            return new BloomEffect(mc, id, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderThreshold, softness, radius, color);
        } catch (Exception e) {
            SLMShaders.LOGGER.error("[Bloom] Failed to load shader", e);
        }
        return null;
    }
}
