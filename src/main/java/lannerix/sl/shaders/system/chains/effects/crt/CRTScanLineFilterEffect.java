/*
 * Builds a scan-line post-processing chain from a fixed JSON path, sizes it to the current window,
 * and runs it through an in, hold and out sequence timed by a ShaderPhaseManager. The constructor
 * clamps the three look parameters, starts the phases with the given durations, wraps the chain in
 * a ShaderEventHandler whose update step is updateUniforms, and registers the effect. On each
 * update, updateUniforms asks the phase manager for the current progress, passing it dispose as a
 * callback. It then writes the clamped values, the handler's elapsed time and that progress into
 * every pass of the chain.
 */
package lannerix.sl.shaders.system.chains.effects.crt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.helper.chain.ShaderUniformsHelper;
import lannerix.sl.shaders.system.IPhaseChain;
import lannerix.sl.shaders.system.ShaderPhaseManager;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;
import lannerix.sl.shaders.system.chains.handler.ShaderEventHandler;

@OnlyIn(Dist.CLIENT)
public class CRTScanLineFilterEffect implements IPhaseChain, IChainEffect {
    /**
     * Post chain definition, resolved through SLMShaders.IDENTIFIER; any failure to build the
     * chain from it leaves the constructor, which declares throws Exception.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER
            .location("shaders/post/crt/crt_scanlines.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    private final float lineWidth;
    private final float darkFactor;
    private final float distortion;

    private final String ID;

    public CRTScanLineFilterEffect(Minecraft mc,
            String ID,
            int in,
            int hold,
            int out,
            float lineWidth,
            float darkFactor,
            float distortion) throws Exception {

        this.ID = ID;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION);

        // Sizes the chain to the window's pixel dimensions once, at construction.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        /*
         * -------------------------------------------------------------------
         * CLAMP & SANITIZE
         * -------------------------------------------------------------------
         */

        this.lineWidth = Mth.clamp(lineWidth, 0.1F, 8.0F);
        // Values outside the ranges move to the nearest bound: a line width of 12 becomes 8.0, a
        // dark factor of 0.2 becomes 0.5, and a distortion of -1 becomes 0.0.
        this.darkFactor = Mth.clamp(darkFactor, 0.5F, 1.0F);
        this.distortion = Mth.clamp(distortion, 0.0F, 0.25F);

        this.phaseManager = new ShaderPhaseManager();

        // The durations are not clamped, so the phase manager gets in, hold and out exactly as the
        // caller gave them.
        this.phaseManager.trigger(
                in,
                hold,
                out);

        // The handler reads the chain through a supplier, times the effect in REAL_TICKS mode and
        // calls updateUniforms as its update step.
        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms);

        // Called last, after every final field is assigned, so the effect is fully built when it
        // is registered.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Progress is fetched once per update, before the loop, and the phase manager receives
        // this effect's dispose as a callback.
        final float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        // Every pass gets the same five values, so all passes share one line width, dark factor,
        // distortion, time and progress.
        for (final PostPass pass : this.chain.passes) {

            final EffectInstance effect = pass.getEffect();

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "LineWidth",
                    this.lineWidth);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "DarkFactor",
                    this.darkFactor);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Distortion",
                    this.distortion);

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
        return ShaderEffectList.CRT_FILTER;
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
