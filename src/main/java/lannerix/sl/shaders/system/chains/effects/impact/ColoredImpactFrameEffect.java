/*
 * Plays a colored impact frame for an in, hold and out span counted in real ticks. It feeds a post
 * chain two colors, a contrast, an intensity, a speed and a threshold adapted to scene brightness.
 * The constructor also starts companion effects under the same id: a radial blur, an optional
 * chromatic aberration and a phase noise, each given the caller's raw times. On every handler
 * callback, update first samples nine pixels of the main render target to refresh cappedGray and
 * impactThreshold. It then derives progress from elapsed, writes all uniforms to every pass,
 * advances elapsed and disposes once elapsed reaches totalTime.
 */
package lannerix.sl.shaders.system.chains.effects.impact;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.lwjgl.opengl.GL11;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.helper.chain.ShaderUniformsHelper;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;
import lannerix.sl.shaders.system.chains.effects.blur.RadialBlurInEffect;
import lannerix.sl.shaders.system.chains.effects.chromatic.ChromaticAberrationEffect;
import lannerix.sl.shaders.system.chains.effects.distortion.PhaseNoiseEffect;
import lannerix.sl.shaders.system.chains.handler.ShaderEventHandler;

@OnlyIn(Dist.CLIENT)
public class ColoredImpactFrameEffect implements IChainEffect {
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/impact_frame/colored_impact_frame.json");

    private final ShaderEventHandler handler;
    private final PostChain chain;

    /**
     * Durations in ticks, each clamped to be non-negative. totalTime is their sum and is the
     * number of updates after which the effect disposes itself.
     */
    private final int inTime, holdTime, outTime, totalTime;
    private final float intensity;
    private final float speed;
    /**
     * Counts processed updates; it starts at 0 and rises by one at the end of each updateUniforms
     * call.
     */
    private int elapsed;
    private float cappedGray;
    /**
     * Holds the previous smoothed threshold. It starts equal to impactThreshold, so the first
     * smoothing step begins from 0.4.
     */
    private float lastThreshold = 0.4f;

    private final RGB colorDark, colorLight;
    private final float contrast;
    private float impactThreshold = 0.4f;
    private final String ID;

    public ColoredImpactFrameEffect(
            Minecraft mc,
            String id,
            int inTime,
            int holdTime,
            int outTime,
            float intensity,
            float speed,
            RGB colorDark,
            RGB colorLight,
            float contrast,
            boolean useChromaticAberration
    ) throws Exception {
        this.ID = id;

        // The radial blur is created first, with the caller's unclamped times and the fixed
        // arguments 0.15 and 10, as a separate effect sharing this id.
        new RadialBlurInEffect(mc, id, inTime, holdTime, outTime, 0.15f, 10);

        this.inTime = Math.max(0, inTime);
        this.holdTime = Math.max(0, holdTime);
        this.outTime = Math.max(0, outTime);
        // For example, in 5, hold 10 and out -3 give out 0 and totalTime 15.
        this.totalTime = this.inTime + this.holdTime + this.outTime;

        this.elapsed = 0;
        this.intensity = intensity;
        this.speed = speed;
        this.colorDark = colorDark;
        this.colorLight = colorLight;
        // Contrast is clamped into 0..1. The two colors are stored as given.
        this.contrast = Mth.clamp(contrast, 0f, 1f);
        this.cappedGray = 0f;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION
        );
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        this.handler = new ShaderEventHandler(
                () -> chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::update
        );

        // Registers only after the chain and handler exist. The chromatic effect is created
        // afterwards only when useChromaticAberration is set; the phase noise effect is always
        // created.
        registerEffect();

        if (useChromaticAberration) {
            new ChromaticAberrationEffect(mc, id, inTime, holdTime, outTime, intensity);
        }

        new PhaseNoiseEffect(mc, id, inTime, holdTime, outTime, 0.1f);
    }

    private void update() {
        // Sampling runs before the uniforms are written, so the threshold and grayscale sent this
        // tick come from this tick's reads.
        updateCappedGrayscale();
        updateUniforms();
    }

    private void updateUniforms() {
        if (chain == null) return;

        float progress;

        // Progress ramps 0→1 over inTime, holds at 1, then falls back toward 0. The branch order
        // keeps a zero inTime from being divided by; with all three times 0 the out branch is
        // reached on the only tick, and a zero outTime gives 0 there.
        if (elapsed < inTime) {
            progress = (float) elapsed / inTime;
        } else if (elapsed < inTime + holdTime) {
            progress = 1.0f;
        } else {
            float t = elapsed - (inTime + holdTime);
            progress = (outTime == 0) ? 0.0f : 1.0f - (t / outTime);
        }

        // InvertFactor is 1 only on the ticks at the rounded half and three-quarter marks.
        // totalTime 20 gives ticks 10 and 15, totalTime 15 gives 8 and 11, and totalTime 0 inverts
        // tick 0.
        int point50 = Math.round(totalTime * 0.5f);
        int point75 = Math.round(totalTime * 0.75f);

        boolean shaderIsInverted = point50 == elapsed || point75 == elapsed;

        for (PostPass pass : chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "Time", progress);
            ShaderUniformsHelper.setUniformSafe(effect, "Intensity", intensity);
            ShaderUniformsHelper.setUniformSafe(effect, "Speed", speed);
            ShaderUniformsHelper.setUniformSafe(effect, "ImpactThreshold", impactThreshold);
            ShaderUniformsHelper.setUniformSafe(effect, "ImpactThresholdLerp", 0.05f);
            ShaderUniformsHelper.setUniformSafe(effect, "InvertFactor", shaderIsInverted ? 1.0f : 0.0f);
            ShaderUniformsHelper.setUniformSafe(effect, "CappedGrayscale", cappedGray);
            ShaderUniformsHelper.setUniformSafe(effect, "ColorDark", colorDark.asFloatArray());
            ShaderUniformsHelper.setUniformSafe(effect, "ColorLight", colorLight.asFloatArray());
            ShaderUniformsHelper.setUniformSafe(effect, "Contrast", contrast);
        }

        // elapsed advances after the uniforms are written, so the first call renders with elapsed
        // 0. Disposal happens on the call that brings elapsed to totalTime, which is already the
        // first call when totalTime is 0.
        elapsed++;

        if (elapsed >= totalTime) {
            dispose();
        }
    }

    private void updateCappedGrayscale() {
        Minecraft mc = Minecraft.getInstance();
        RenderTarget target = mc.getMainRenderTarget();

        target.bindRead();

        int w = target.width;
        int h = target.height;

        // Samples a 3x3 grid at the quarter points of the target. At 1920x1080, px is 480 and py
        // is 270, so x takes 480, 960 and 1440 and y takes 270, 540 and 810.
        int px = w / 4;
        int py = h / 4;

        int[] points = {
                px, py,
                px * 2, py,
                px * 3, py,

                px, py * 2,
                px * 2, py * 2,
                px * 3, py * 2,

                px, py * 3,
                px * 2, py * 3,
                px * 3, py * 3
        };

        float[] pixel = new float[3];
        float maxG = 0f;

        for (int i = 0; i < points.length; i += 2) {
            // Reads one pixel as three floats into the shared pixel buffer, which is overwritten
            // on each read.
            GL11.glReadPixels(points[i], points[i + 1], 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, pixel);
            // Takes the brightest channel of each sample. The maximum over all nine becomes
            // cappedGray, floored at 0.01, so an all-black set gives 0.01 instead of 0.
            float g = Math.max(pixel[0], Math.max(pixel[1], pixel[2]));
            if (g > maxG) {
                maxG = g;
            }
        }

        cappedGray = Math.max(0.01f, maxG);

        float avgBrightness = 0f;
        int samples = 0;

        // Re-reads the same nine pixels for luma with the 0.299, 0.587 and 0.114 weights. samples
        // always ends at 9, so the division below never divides by zero.
        for (int i = 0; i < points.length; i += 2) {
            GL11.glReadPixels(points[i], points[i + 1], 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, pixel);
            float luminance = 0.299f * pixel[0] + 0.587f * pixel[1] + 0.114f * pixel[2];
            avgBrightness += luminance;
            samples++;
        }

        avgBrightness = avgBrightness / (float) samples;

        // The 0.7 power raises dark and mid values; an average of 0.25 becomes about 0.38.
        float brightnessFactor = (float) Math.pow(avgBrightness, 0.7);

        // Piecewise-linear map whose segments meet at thresholds 0.2, 0.3, 0.6 and 0.7 for factors
        // 0.1, 0.3, 0.7 and 0.9, so it rises continuously from 0.2 to 0.7. A factor of 0.38 gives
        // 0.3 + 0.08 * 0.75 = 0.36.
        if (brightnessFactor < 0.1f) {
            impactThreshold = 0.2f;
        } else if (brightnessFactor < 0.3f) {
            impactThreshold = 0.2f + (brightnessFactor - 0.1f) * 0.5f;
        } else if (brightnessFactor < 0.7f) {
            impactThreshold = 0.3f + (brightnessFactor - 0.3f) * 0.75f;
        } else if (brightnessFactor < 0.9f) {
            impactThreshold = 0.6f + (brightnessFactor - 0.7f) * 0.5f;
        } else {
            impactThreshold = 0.7f;
        }

        // Moves 30% of the way from the last threshold toward the new one. From 0.4 toward 0.36
        // this gives 0.388, so a sudden change in brightness spreads over several ticks.
        impactThreshold = Mth.lerp(0.3f, lastThreshold, impactThreshold);
        lastThreshold = impactThreshold;
    }

    @Override
    public String shaderId() {
        return ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.COLORED_IMPACT_FRAME;
    }

    @Override
    public PostChain chain() {
        return chain;
    }

    @Override
    public ShaderEventHandler handler() {
        return handler;
    }
}
