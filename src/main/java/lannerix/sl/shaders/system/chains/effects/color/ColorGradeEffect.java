/*
 * Runs a color grade as a post chain, setting temperature, brightness, contrast and saturation,
 * and lets a timed in, hold and out sequence control how strongly the grade shows. The constructor
 * loads and sizes the chain, stores the four grading values unchanged and triggers the phase
 * manager. It then creates a ShaderEventHandler that counts real ticks and calls updateUniforms.
 * Every update sends the four fixed values and the current progress to every pass.
 */
package lannerix.sl.shaders.system.chains.effects.color;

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

public class ColorGradeEffect implements IPhaseChain, IChainEffect {
    /**
     * Each instance loads a separate PostChain from this location.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/color/color_grade.json");
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    private final float temperature;
    private final float brightness;
    private final float contrast;
    private final float saturation;
    private final String ID;

    public ColorGradeEffect(Minecraft mc, String id, int in, int hold, int out, float temperature, float brightness, float contrast, float saturation) throws Exception {
        this.ID = id;
        this.chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
        // Matched to the window size in pixels only at construction.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
        // None of the four grading values is clamped; they go to the shader exactly as passed, in
        // whatever range it expects.
        this.temperature = temperature;
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.phaseManager = new ShaderPhaseManager();
        // The in, hold and out lengths start the timeline here, before the handler exists.
        this.phaseManager.trigger(in, hold, out);
        // The supplier and the method reference both reach back into this instance, so the handler
        // reads live fields rather than copies.
        this.handler = new ShaderEventHandler(() -> this.chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Left until the end so that registration sees a fully built effect.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Each call both advances the phase manager and returns progress; this::dispose goes in as
        // the callback.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        // The same five uniforms go to each pass; only Progress changes from one update to the
        // next.
        for (PostPass pass : this.chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "Temperature", this.temperature);
            ShaderUniformsHelper.setUniformSafe(effect, "Brightness", this.brightness);
            ShaderUniformsHelper.setUniformSafe(effect, "Contrast", this.contrast);
            ShaderUniformsHelper.setUniformSafe(effect, "Saturation", this.saturation);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.COLOR_GRADE;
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
