/*
 * Drives a screen-distortion post chain centred on the screen, shaped by amplitude, ring width and
 * speed, through an in, hold and out sequence from a ShaderPhaseManager. Construction builds the
 * chain at window size, stores the three values unclamped and computes the aspect ratio once. It
 * then starts the phases and hands updateUniforms to a REAL_TICKS ShaderEventHandler before
 * registering. Each update sends the centre point, the aspect ratio, the three stored values, the
 * elapsed time and the phase progress to every pass.
 */
package lannerix.sl.shaders.system.chains.effects.distortion;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.helper.chain.ShaderUniformsHelper;
import lannerix.sl.shaders.system.IPhaseChain;
import lannerix.sl.shaders.system.ShaderPhaseManager;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;
import lannerix.sl.shaders.system.chains.handler.ShaderEventHandler;

public class ScreenDistortionEffect implements IPhaseChain, IChainEffect {
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER
            .location("shaders/post/distortion/screen_distortion.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    private final float amplitude;
    private final float ringWidth;
    private final float speed;
    /**
     * Width divided by height, fixed at construction and sent with every update.
     */
    private final float aspectRatio;

    private final String ID;

    public ScreenDistortionEffect(Minecraft mc,
            String ID,
            int in,
            int hold,
            int out,
            float amplitude,
            float ringWidth,
            float speed) throws Exception {

        this.ID = ID;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION);

        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        this.amplitude = amplitude;
        this.ringWidth = ringWidth;
        this.speed = speed;

        // A 1920 by 1080 window gives about 1.778. The float casts prevent integer division, which
        // would give 1. A height of 0 gives Infinity, or NaN if the width is also 0, rather than
        // throwing.
        this.aspectRatio = (float) mc.getWindow().getWidth() / (float) mc.getWindow().getHeight();

        this.phaseManager = new ShaderPhaseManager();

        // Phases start before the handler exists, so the first update already finds an active
        // sequence.
        this.phaseManager.trigger(
                in,
                hold,
                out);

        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms);

        // Called once every field is set.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Progress is computed once per update and shared by all passes; dispose is passed as the
        // phase manager's callback.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        for (final PostPass pass : this.chain.passes) {

            final EffectInstance effect = pass.getEffect();

            // The focus is always ShaderUniformsHelper.CENTER; no other focal point is set here.
            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "FocalUV",
                    ShaderUniformsHelper.CENTER);

            // AspectRatio stays at the value taken at construction, whatever the window does
            // later.
            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "AspectRatio",
                    this.aspectRatio);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Amplitude",
                    this.amplitude);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "RingWidth",
                    this.ringWidth);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Speed",
                    this.speed);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "EffectTime",
                    this.handler.elapseTime);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Progress",
                    progress);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.SCREEN_DISTORTION;
    }

    @Override
    public PostChain chain() {
        return this.chain;
    }

    @Override
    public ShaderEventHandler handler() {
        return this.handler;
    }

    @Override
    public ShaderPhaseManager phaseManager() {
        return this.phaseManager;
    }
}
