/*
 * Shows a phase-noise post chain through an in, hold and out sequence timed by a
 * ShaderPhaseManager. The constructor builds the chain at window size and starts the phases with
 * the given durations. It then hands updateUniforms to a ShaderEventHandler running in REAL_TICKS
 * mode and registers the effect. Each update fetches the progress, passing dispose as a callback,
 * and writes the fixed intensity, that progress and the handler's elapsed time into every pass.
 */
package lannerix.sl.shaders.system.chains.effects.distortion;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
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
public class PhaseNoiseEffect implements IPhaseChain, IChainEffect {
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER
            .location("shaders/post/distortion/phase_noise.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    /**
     * Stored without clamping and sent unchanged on every update; only Progress and TimeEffect
     * change over time.
     */
    private final float intensity;

    private final String ID;

    public PhaseNoiseEffect(Minecraft mc,
            String ID,
            int in,
            int hold,
            int out,
            float intensity) throws Exception {

        this.ID = ID;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION);

        // Sized to the window once, when the effect is created.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        this.intensity = intensity;

        this.phaseManager = new ShaderPhaseManager();

        // The durations go to the phase manager unchanged.
        this.phaseManager.trigger(
                in,
                hold,
                out);

        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms);

        // Registered only after the handler and phase manager exist, so every accessor returns a
        // built object.
        this.registerEffect();
    }

    private void updateUniforms() {
        // The phase manager receives dispose as a callback together with the request for the
        // current progress.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        // All passes get the same three values on each update.
        for (final PostPass pass : this.chain.passes) {

            final EffectInstance effect = pass.getEffect();

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Intensity",
                    this.intensity);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Progress",
                    progress);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "TimeEffect",
                    this.handler.elapseTime);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.PHASE_NOISE;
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
