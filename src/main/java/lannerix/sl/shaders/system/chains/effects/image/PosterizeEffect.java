/*
 * Builds a posterize post-processing chain from a fixed JSON resource and drives it through a
 * timed in, hold and out phase. The chain is sized to the game window once, at construction. The
 * constructor triggers a ShaderPhaseManager with the three durations and connects a
 * ShaderEventHandler to updateUniforms on real ticks. Each callback asks the phase manager for the
 * current progress and writes it, with the fixed level count and intensity, into every pass. The
 * accessors expose the id, effect kind, chain, handler and phase manager through the IPhaseChain
 * and IChainEffect interfaces.
 */
package lannerix.sl.shaders.system.chains.effects.image;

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
public class PosterizeEffect implements IPhaseChain, IChainEffect {
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/image/posterize.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    private final float levels;
    private final float intensity;
    private final String ID;

    public PosterizeEffect(Minecraft mc, String id, int in, int hold, int out, float levels, float intensity) throws Exception {
        this.ID = id;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION
        );
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        this.levels = levels;
        // Intensity is clamped into 0..1, so 1.7 becomes 1 and -0.2 becomes 0; levels is stored as
        // given, with no clamping.
        this.intensity = Mth.clamp(intensity, 0f, 1f);

        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);

        this.handler = new ShaderEventHandler(
                () -> chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms
        );

        // Runs last, after the chain, phase manager and handler are all assigned, so any accessor
        // it reaches returns a set value.
        registerEffect();
    }

    private void updateUniforms() {
        // Progress is recomputed by the phase manager on each callback, and dispose is handed to
        // it as the callback it may run, so ending the effect is left to the phase manager.
        float progress = phaseManager.updateAndGetProgress(this::dispose);

        // Every pass of the chain receives the same three values by name, so a multi-pass chain
        // sees consistent inputs.
        for (PostPass pass : chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "Levels", levels);
            ShaderUniformsHelper.setUniformSafe(effect, "Intensity", intensity);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

    @Override
    public String shaderId() {
        return ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.POSTERIZE;
    }

    @Override
    public PostChain chain() {
        return chain;
    }

    @Override
    public ShaderEventHandler handler() {
        return handler;
    }

    @Override
    public ShaderPhaseManager phaseManager() {
        return phaseManager;
    }
}
