/*
 * Plays a monochrome impact frame over an in, hold and out span of real ticks, passing a post
 * chain its progress, intensity, speed, an inversion flag and a threshold adapted to brightness.
 * The constructor starts a radial blur, an optional chromatic aberration and a phase noise effect
 * under the same id with the caller's raw times, then registers itself. Each handler callback runs
 * updateCappedGrayscale, which samples nine screen pixels, and then updateUniforms. updateUniforms
 * uses the sampled values, advances elapsed and disposes when elapsed reaches totalTime.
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

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.helper.chain.ShaderUniformsHelper;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;
import lannerix.sl.shaders.system.chains.effects.blur.RadialBlurInEffect;
import lannerix.sl.shaders.system.chains.effects.chromatic.ChromaticAberrationEffect;
import lannerix.sl.shaders.system.chains.effects.distortion.PhaseNoiseEffect;
import lannerix.sl.shaders.system.chains.handler.ShaderEventHandler;

@OnlyIn(Dist.CLIENT)
public class ImpactFrameEffect implements IChainEffect {
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/impact_frame/impact_frame.json");

    private final ShaderEventHandler handler;
    private final PostChain chain;

    /**
     * Non-negative durations in ticks; totalTime is their sum and the update count at which the
     * effect ends.
     */
    private final int inTime, holdTime, outTime, totalTime;
    private final float intensity;
    private final float speed;
    /**
     * Incremented once per updateUniforms call, after the uniforms are written.
     */
    private int elapsed;
    private float cappedGray;
    /**
     * Starts at the same 0.4 as impactThreshold, so the first smoothing step starts from 0.4.
     */
    private float lastThreshold = 0.4f;
    private float impactThreshold = 0.4f;
    private final String ID;

    public ImpactFrameEffect(
            Minecraft mc,
            String id,
            int inTime,
            int holdTime,
            int outTime,
            float intensity,
            float speed,
            boolean useChromaticAberration
    ) throws Exception {
        this.ID = id;

        // This companion blur receives the unclamped times and the fixed arguments 0.15 and 10.
        new RadialBlurInEffect(mc, id, inTime, holdTime, outTime, 0.15f, 10);

        this.inTime = Math.max(0, inTime);
        this.holdTime = Math.max(0, holdTime);
        this.outTime = Math.max(0, outTime);
        // For example, times 0, 4 and 6 give totalTime 10, and a negative time counts as 0.
        this.totalTime = this.inTime + this.holdTime + this.outTime;

        this.elapsed = 0;
        this.intensity = intensity;
        this.speed = speed;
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

        // Runs once chain and handler are assigned. The chromatic companion follows only when
        // useChromaticAberration is true, and the phase noise companion always follows.
        registerEffect();

        if (useChromaticAberration) {
            new ChromaticAberrationEffect(mc, id, inTime, holdTime, outTime, intensity);
        }

        new PhaseNoiseEffect(mc, id, inTime, holdTime, outTime, 0.1f);
    }

    private void update() {
        // The order matters: the threshold and grayscale must be refreshed before updateUniforms
        // sends them.
        updateCappedGrayscale();
        updateUniforms();
    }

    private void updateUniforms() {
        if (chain == null) return;

        float progress;

        // Progress rises to 1 over inTime, holds, then decays over outTime; a zero-length in phase
        // is never entered, and a zero outTime gives 0 on the only tick of an all-zero effect.
        if (elapsed < inTime) {
            progress = (float) elapsed / inTime;
        } else if (elapsed < inTime + holdTime) {
            progress = 1.0f;
        } else {
            float t = elapsed - (inTime + holdTime);
            progress = (outTime == 0) ? 0.0f : 1.0f - (t / outTime);
        }

        // Inversion fires only when elapsed equals the rounded half or three-quarter mark.
        // totalTime 10 gives ticks 5 and 8 (round of 7.5), and totalTime 0 inverts the single tick
        // 0.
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
        }

        // The first call renders with elapsed 0. With totalTime 0, the check below disposes the
        // effect on that first call.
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

        // Takes quarter-point offsets of the target for a 3x3 sample grid. A 1280x720 target gives
        // columns 320, 640 and 960 and rows 180, 360 and 540.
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
            GL11.glReadPixels(points[i], points[i + 1], 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, pixel);
            // cappedGray is the largest single channel seen across the nine samples, kept at least
            // 0.01, so a fully black read still sends a nonzero value.
            float g = Math.max(pixel[0], Math.max(pixel[1], pixel[2]));
            if (g > maxG) {
                maxG = g;
            }
        }

        cappedGray = Math.max(0.01f, maxG);

        float avgBrightness = 0f;
        int samples = 0;

        // The same nine pixels are read again, this time for luma with weights 0.299, 0.587 and
        // 0.114, averaged over a sample count that is always 9.
        for (int i = 0; i < points.length; i += 2) {
            GL11.glReadPixels(points[i], points[i + 1], 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, pixel);
            float luminance = 0.299f * pixel[0] + 0.587f * pixel[1] + 0.114f * pixel[2];
            avgBrightness += luminance;
            samples++;
        }

        avgBrightness = avgBrightness / (float) samples;

        // An average luma of 0.5 becomes 0.5^0.7, about 0.62, which falls in the 0.3..0.7 segment
        // and gives 0.3 + 0.32 * 0.75 = 0.54.
        float brightnessFactor = (float) Math.pow(avgBrightness, 0.7);

        // The segments meet at 0.2, 0.3, 0.6 and 0.7, so the threshold changes continuously from
        // 0.2 in dark scenes to 0.7 in bright ones.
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

        // Exponential smoothing with factor 0.3. From 0.4 toward 0.54 the result is 0.442, which
        // is stored as the starting point for the next tick.
        impactThreshold = Mth.lerp(0.3f, lastThreshold, impactThreshold);
        lastThreshold = impactThreshold;
    }

    @Override
    public String shaderId() {
        return ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.IMPACT_FRAME;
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
