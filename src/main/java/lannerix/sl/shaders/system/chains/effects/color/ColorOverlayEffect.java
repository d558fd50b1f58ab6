/*
 * Tints the screen with one color through a post chain whose strength rises, holds and falls over
 * a timed sequence. The constructor clamps the strength, stores the color, starts the phase
 * manager and creates a ShaderEventHandler on real ticks that calls updateUniforms. Each update
 * writes the color, the clamped intensity and the current progress into every pass. setColor can
 * swap the tint while the effect is running.
 */
package lannerix.sl.shaders.system.chains.effects.color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.helper.chain.ShaderUniformsHelper;
import lannerix.sl.shaders.system.IPhaseChain;
import lannerix.sl.shaders.system.ShaderPhaseManager;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;
import lannerix.sl.shaders.system.chains.handler.ShaderEventHandler;

@OnlyIn(Dist.CLIENT)
public class ColorOverlayEffect implements IPhaseChain, IChainEffect {
    /**
     * Every instance builds its own chain from this JSON.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/color/color_overlay.json");
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    private final float intensity;
    /**
     * Mutable through setColor and read again on each update.
     */
    private RGB color;
    private final String ID;

    public ColorOverlayEffect(Minecraft mc, String id, int in, int hold, int out, float strength, RGB color) throws Exception {
        this.ID = id;
        this.chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
        // Sized to the window once; the chain keeps that size afterwards.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
        // The parameter is called strength but is stored as intensity, clamped to 0 to 1, so 1.2
        // becomes 1.0.
        this.intensity = Mth.clamp(strength, 0.0f, 1.0f);
        // Not null-checked here; a null color throws only when updateUniforms calls asFloatArray.
        this.color = color;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        this.handler = new ShaderEventHandler(() -> this.chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Runs after all fields are set, so the accessors are ready by the time the effect is
        // registered.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Progress comes from the phase manager, which is given this::dispose as its callback.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        for (PostPass pass : this.chain.passes) {
            EffectInstance effect = pass.getEffect();
            // The color goes to the uniform named ColorFilter and is converted again on every
            // update, so a setColor change shows on the next update.
            ShaderUniformsHelper.setUniformSafe(effect, "ColorFilter", this.color.asFloatArray());
            ShaderUniformsHelper.setUniformSafe(effect, "Intensity", this.intensity);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    /**
     * No validation; the new color is picked up by the next updateUniforms call.
     */
    public void setColor(RGB color) {
        this.color = color;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.COLOR_OVERLAY;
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
