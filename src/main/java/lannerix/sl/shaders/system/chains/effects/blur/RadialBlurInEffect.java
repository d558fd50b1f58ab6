package lannerix.sl.shaders.system.chains.effects.blur;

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
public class RadialBlurInEffect implements IPhaseChain, IChainEffect {

    /**
     * The chain JSON is resolved under this mod's identifier.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/blur/radial_blur_in.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    private final float strength;
    private final int samples;

    private final String ID;

    /**
     * Assigns every field before calling registerEffect at the end, because registration hands
     * this object to the listener. Building the PostChain may throw, and the exception propagates
     * to the caller.
     */
    public RadialBlurInEffect(Minecraft mc, String id, int timeIn, int timeHold, int timeOut, float strength, int samples) throws Exception {
        this.ID = id;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION
        );

        // Matches the chain's render targets to the current window size.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        // Stores strength as given, with no clamping, unlike the focus blur and outward radial
        // blur effects.
        this.strength = strength;
        this.samples = samples;

        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(timeIn, timeHold, timeOut);
        // The handler pulls this effect's chain, runs on REAL_TICKS, and calls updateUniforms as
        // its update step.
        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms
        );
        this.registerEffect();
    }

    private void updateUniforms() {
        // Gets the current progress from the phase manager and passes dispose so the effect can
        // remove itself.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);
        // Every pass receives strength, the integer sample count, progress and the centered
        // FocalUV.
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
        return ShaderEffectList.RADIAL_BLUR_IN;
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
