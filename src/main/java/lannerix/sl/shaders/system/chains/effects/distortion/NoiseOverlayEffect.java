/*
 * Shows a noise post-processing chain for a fixed number of handler updates, fading its intensity
 * linearly to zero and then tearing itself down. It keeps its own counter instead of a phase
 * manager. The ShaderEventHandler runs in GAME_TICKS mode and calls update, which advances elapsed
 * and writes uniforms until totalTime is reached, then calls dispose on the following update.
 * dispose unregisters the effect, closes the chain and resets the counter.
 */
package lannerix.sl.shaders.system.chains.effects.distortion;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.helper.chain.ShaderUniformsHelper;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;
import lannerix.sl.shaders.system.chains.handler.ShaderEventHandler;

@OnlyIn(Dist.CLIENT)
public class NoiseOverlayEffect implements IChainEffect {
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER
            .location("shaders/post/distortion/noise_overlay.json");

    private final ShaderEventHandler handler;
    private final PostChain chain;

    /**
     * Number of updates the overlay stays visible. It is not checked, so zero or a negative value
     * makes the first update dispose the effect without writing any uniforms.
     */
    private final int totalTime;
    private final float intensity;
    private final float scale;
    private final RGB color;

    /**
     * Counts updates from 0 up to totalTime; updateUniforms reads it to scale the intensity.
     */
    private int elapsed;

    private final String ID;

    public NoiseOverlayEffect(Minecraft mc,
            String ID,
            int time,
            float intensity,
            float scale,
            RGB color) throws Exception {

        this.ID = ID;
        this.totalTime = time;
        this.intensity = intensity;
        this.scale = scale;
        this.color = color;
        this.elapsed = 0;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION);

        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        // The handler calls update rather than updateUniforms, so the counter check always runs
        // before any uniform is written.
        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.GAME_TICKS,
                this::update);

        this.registerEffect();
    }

    /**
     * The counter stops at totalTime. The update after that disposes the effect instead of setting
     * uniforms.
     */
    private void update() {
        // elapsed is raised before the uniforms are written, so the first frame already shows
        // reduced intensity and the last value written is exactly zero.
        if (this.elapsed < this.totalTime) {
            this.elapsed++;
            this.updateUniforms();
        } else {
            dispose();
        }
    }

    private void updateUniforms() {
        // Linear fade: with intensity 0.8 and totalTime 20, elapsed 1 gives 0.8 * (1 - 1/20) =
        // 0.76, and elapsed 20 gives 0. The cast keeps the division in floating point. The divisor
        // is at least 1, because this is reached only when totalTime exceeded elapsed before the
        // increment.
        float currentIntensity = this.intensity * (1.0F - (float) this.elapsed / this.totalTime);

        // Each pass receives the handler's elapsed time, the faded intensity, the fixed scale, the
        // color and ShaderUniformsHelper.CENTER as the focal point.
        for (final PostPass pass : this.chain.passes) {

            final EffectInstance effect = pass.getEffect();

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "TimeEffect",
                    this.handler.elapseTime);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Intensity",
                    currentIntensity);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Scale",
                    this.scale);

            // The color is converted with asFloatArray on every update, once per pass.
            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "ColorFilter",
                    this.color.asFloatArray());

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "FocalUV",
                    ShaderUniformsHelper.CENTER);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.NOISE_OVERLAY;
    }

    @Override
    public PostChain chain() {
        return this.chain;
    }

    @Override
    public ShaderEventHandler handler() {
        return this.handler;
    }

    /**
     * Unregisters the effect, closes the chain and resets the counter.
     */
    @Override
    public void dispose() {
        unRegisterEffect();
        this.chain.close();
        this.elapsed = 0;
    }
}
