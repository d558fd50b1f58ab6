/*
 * Builds a sharpen post-processing chain from a fixed JSON resource and plays it through an in,
 * hold and out phase. Its amount, radius and threshold are clamped once in the constructor. A
 * ShaderPhaseManager is triggered with the durations, and a ShaderEventHandler on real ticks calls
 * updateUniforms. That method takes the phase progress, derives the texel size from the current
 * window, and writes all five uniforms into every pass. The accessors expose id, kind, chain,
 * handler and phase manager to the shared interfaces.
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
public class SharpenEffect implements IPhaseChain, IChainEffect {
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/image/sharpen.json");

    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;

    private final float amount;
    private final float radius;
    private final float threshold;
    private final String ID;

    public SharpenEffect(Minecraft mc, String id, int in, int hold, int out, float amount, float radius, float threshold) throws Exception {
        this.ID = id;

        this.chain = new PostChain(
                mc.getTextureManager(),
                mc.getResourceManager(),
                mc.getMainRenderTarget(),
                POST_CHAIN_LOCATION
        );
        // The chain is resized only here, to the window size at construction time.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());

        // Clamped ranges are amount 0..10, radius 0.1..8 and threshold 0..1. For example, a radius
        // of 0 becomes 0.1, so the radius never reaches zero.
        this.amount = Mth.clamp(amount, 0f, 10f);
        this.radius = Mth.clamp(radius, 0.1f, 8f);
        this.threshold = Mth.clamp(threshold, 0f, 1f);

        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);

        this.handler = new ShaderEventHandler(
                () -> chain,
                ShaderEventHandler.Time.REAL_TICKS,
                this::updateUniforms
        );

        // Called only after every field is assigned, so the accessors it may use return set
        // values.
        registerEffect();
    }

    private void updateUniforms() {
        // The phase manager computes progress and receives dispose as the callback it may run to
        // end this effect.
        float progress = phaseManager.updateAndGetProgress(this::dispose);
        Minecraft mc = Minecraft.getInstance();
        // Texel size is recomputed on each callback from the current window rather than cached, so
        // it follows later window resizes. At 1920x1080 it is about (0.000521, 0.000926).
        float texelX = 1.0f / mc.getWindow().getWidth();
        float texelY = 1.0f / mc.getWindow().getHeight();

        for (PostPass pass : chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "Amount", amount);
            ShaderUniformsHelper.setUniformSafe(effect, "Radius", radius);
            ShaderUniformsHelper.setUniformSafe(effect, "Threshold", threshold);
            // TexelSize is sent as a two-element float array, x first, then y.
            ShaderUniformsHelper.setUniformSafe(effect, "TexelSize", new float[]{texelX, texelY});
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

    @Override
    public String shaderId() {
        return ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.SHARPEN;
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
