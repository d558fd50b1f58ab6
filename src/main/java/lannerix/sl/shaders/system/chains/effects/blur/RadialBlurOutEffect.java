package lannerix.sl.shaders.system.chains.effects.blur;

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
public class RadialBlurOutEffect implements IPhaseChain, IChainEffect {

    /**
     * The post chain JSON is located under this mod's identifier.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/blur/radial_blur_out.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    private final float strength;
    private final int samples;
    private final String ID;


    /**
     * Fills every field before registerEffect, since the listener may use this object once it is
     * registered. PostChain construction can throw, and the exception goes to the caller.
     */
    public RadialBlurOutEffect(Minecraft mc, String id, int timeIn, int timeHold, int timeOut, float strength, int samples) throws Exception {
        this.ID = id;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION
        );

        // Resizes the chain to the window so its targets match the main framebuffer.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        // Limits strength to 0 through 1, so a request of 2 is stored as 1. The sample count is
        // stored unchanged.
        this.strength = Mth.clamp(strength, 0, 1);
        this.samples = samples;

        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(timeIn, timeHold, timeOut);
        // Creates a handler that supplies this chain, runs on REAL_TICKS, and calls updateUniforms
        // each update.
        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms
        );
        this.registerEffect();
    }

    private void updateUniforms() {
        // Reads progress from the phase manager and hands it dispose so the effect can end itself.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);
        // Writes the same four uniforms, strength, samples, progress and the centered FocalUV, to
        // each pass of the chain.
        for (PostPass pass : chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "Strength", strength);
            ShaderUniformsHelper.setUniformSafe(effect, "Samples", samples);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
            ShaderUniformsHelper.setUniformSafe(effect, "FocalUV", ShaderUniformsHelper.CENTER);
        }
    }

    @Override
    public String shaderId() {
        return ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.RADIAL_BLUR_OUT;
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
