/*
 * Blends the screen toward two colors, a dark one and a light one, through a post chain whose
 * strength follows a timed in, hold and out sequence. The constructor clamps intensity and
 * contrast, stores both colors, starts the phase manager and creates a ShaderEventHandler on real
 * ticks that calls updateUniforms. Each update writes both colors, the two clamped values and the
 * current progress into every pass. The colors alone are mutable, and the setters let callers swap
 * them while the effect runs.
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
public class BiColorOverlayEffect implements IPhaseChain, IChainEffect {
    /**
     * Every instance builds its own chain from this JSON.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/color/bicolor_overlay.json");
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    private final float intensity;
    private final float contrast;
    /**
     * Not final: setColorDark and setColorLight replace it, and updateUniforms reads it again on
     * every call.
     */
    private RGB colorDark;
    private RGB colorLight;
    private final String ID;

    public BiColorOverlayEffect(Minecraft mc, String id, int in, int hold, int out, float intensity, float contrast, RGB colorDark, RGB colorLight) throws Exception {
        this.ID = id;
        this.chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
        // Sized once to the window's pixel dimensions.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
        // Kept within 0 to 1: 1.4 becomes 1.0 and -0.3 becomes 0.0.
        this.intensity = Mth.clamp(intensity, 0.0f, 1.0f);
        // Clamped the same way, so 2.0 is stored as 1.0.
        this.contrast = Mth.clamp(contrast, 0.0f, 1.0f);
        // Stored without a null check; a null color fails only later, when asFloatArray runs in
        // updateUniforms.
        this.colorDark = colorDark;
        this.colorLight = colorLight;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        // The handler calls back into updateUniforms on real ticks and reaches the chain through
        // the supplier.
        this.handler = new ShaderEventHandler(() -> this.chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Comes last, once all fields, including both colors, are set.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Advances the phase manager and gets this update's progress, with this::dispose handed in
        // as the callback.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        for (PostPass pass : this.chain.passes) {
            EffectInstance effect = pass.getEffect();
            // asFloatArray is called per pass on each update, so a color swapped through a setter
            // shows on the next update with no rebuild.
            ShaderUniformsHelper.setUniformSafe(effect, "ColorDark", this.colorDark.asFloatArray());
            ShaderUniformsHelper.setUniformSafe(effect, "ColorLight", this.colorLight.asFloatArray());
            ShaderUniformsHelper.setUniformSafe(effect, "Intensity", this.intensity);
            ShaderUniformsHelper.setUniformSafe(effect, "Contrast", this.contrast);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    /**
     * Takes effect on the next updateUniforms call; null is accepted here and would only fail
     * there.
     */
    public void setColorDark(RGB colorDark) {
        this.colorDark = colorDark;
    }
    public void setColorLight(RGB colorLight) {
        this.colorLight = colorLight;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.BI_COLOR_OVERLAY;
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
