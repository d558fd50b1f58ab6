/*
 * Runs a wave-distortion post chain, shaped by amplitude, frequency and speed, through an in, hold
 * and out sequence timed by a ShaderPhaseManager. The constructor builds the chain at the window's
 * size, stores the three values unclamped, starts the phases, and hands updateUniforms to a
 * ShaderEventHandler in REAL_TICKS mode before registering the effect. Each update asks the phase
 * manager for progress, passing dispose as a callback, and writes the stored values, the handler's
 * elapsed time and the progress into every pass.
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
public class WaveDistortionEffect implements IPhaseChain, IChainEffect {
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER
            .location("shaders/post/distortion/wave_distortion.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    /**
     * The wave parameters are kept exactly as given; they are neither clamped nor changed after
     * construction.
     */
    private final float amplitude;
    private final float frequency;
    private final float speed;

    private final String ID;

    public WaveDistortionEffect(Minecraft mc,
            String ID,
            int in,
            int hold,
            int out,
            float amplitude,
            float frequency,
            float speed) throws Exception {

        this.ID = ID;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION);

        // Sized once at creation to the window's pixel dimensions.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        this.amplitude = amplitude;
        this.frequency = frequency;
        this.speed = speed;

        this.phaseManager = new ShaderPhaseManager();

        // The durations are forwarded unchanged; the phase manager alone turns them into progress.
        this.phaseManager.trigger(
                in,
                hold,
                out);

        // The supplier returns the chain built above, and updateUniforms runs as the per-update
        // step.
        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms);

        // Registration comes last, after all final fields are assigned.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Fetched once per update before the loop, so every pass sees the same progress.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        // Amplitude, frequency and speed are constant; only EffectTime and Progress change between
        // updates.
        for (final PostPass pass : this.chain.passes) {

            final EffectInstance effect = pass.getEffect();

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Amplitude",
                    this.amplitude);

            ShaderUniformsHelper.setUniformSafe(
                    effect,
                    "Frequency",
                    this.frequency);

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
        return ShaderEffectList.WAVE_DISTORTION;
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
