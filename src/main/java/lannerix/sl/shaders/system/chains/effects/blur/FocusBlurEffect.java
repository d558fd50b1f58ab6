/*
 * Runs a client-side focus blur as a post-processing chain loaded from a fixed JSON location. The
 * constructor builds and sizes the chain, starts a phase manager with the in, hold and out
 * timings, and wires a handler whose callback is updateUniforms. It then registers itself. On each
 * callback, updateUniforms asks the phase manager for the current progress and writes that
 * progress with the fixed blur settings into every pass. The dispose method is handed to the phase
 * manager so it can end the effect.
 */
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
public class FocusBlurEffect implements IPhaseChain, IChainEffect {

    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/blur/focus_blur.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    private final float strength;
    private final float radius;
    private final float fallOff;
    private final float maxBlur;
    private final String ID;


    /**
     * Assigns every field before registerEffect runs, because registration exposes this object to
     * the listener. Creating the PostChain can throw, and the exception is passed on to the
     * caller.
     */
    public FocusBlurEffect(Minecraft mc, String id, int timeIn, int timeHold, int timeOut, float strength, float radius, float fallOff, float maxBlur) throws Exception {
        this.ID = id;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION
        );

        // Sizes the chain's targets to the current window so the passes match the main
        // framebuffer.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        // Keeps strength within 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0. The other values are
        // stored unchanged.
        this.strength = Mth.clamp(strength, 0, 1);
        this.radius = radius;
        this.fallOff = fallOff;
        this.maxBlur = maxBlur;


        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(timeIn, timeHold, timeOut);
        // The supplier returns this effect's own chain, REAL_TICKS selects the timing mode, and
        // updateUniforms is the per-update callback.
        this.handler = new ShaderEventHandler(
                () -> this.chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms
        );
        this.registerEffect();
    }

    private void updateUniforms() {
        // The phase manager receives dispose as a callback, so progress updates can lead to the
        // effect tearing itself down.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);
        // Sets the same six uniforms on every pass, and FocalUV always uses the CENTER constant.
        for (PostPass pass : chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "Strength", strength);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
            ShaderUniformsHelper.setUniformSafe(effect, "Radius", radius);
            ShaderUniformsHelper.setUniformSafe(effect, "FallOff", fallOff);
            ShaderUniformsHelper.setUniformSafe(effect, "MaxBlur", maxBlur);
            ShaderUniformsHelper.setUniformSafe(effect, "FocalUV", ShaderUniformsHelper.CENTER);
        }
    }

    @Override
    public String shaderId() {
        return ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.FOCUS_BLUR;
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
