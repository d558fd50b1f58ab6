/*
 * Sets up a glow post-processing chain from the shining/glow post JSON, sized to the current
 * window, and fades it through an in/hold/out phase. It follows the same construction order as the
 * bloom chain: clamp inputs, arm the phase manager, build a ShaderEventHandler around
 * updateUniforms, then register. Each tick, updateUniforms advances the phase and writes color,
 * texel size, intensity, threshold and progress into every pass. The accessors report the chain,
 * handler, phase manager, id and the GLOW type.
 */
package lannerix.sl.shaders.system.chains.effects.shining;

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
public class GlowEffect implements IPhaseChain, IChainEffect {
	private final static ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/shining/glow.json");
	private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    /**
     * Intensity is kept within 0..5 and threshold within 0..1; color is stored as passed in.
     */
    private final float intensity, threshold;
    private final RGB color;
    private final String ID;
    
    public GlowEffect(Minecraft mc, String id, int in, int hold, int out, float intensity, float threshold, RGB color) throws Exception {
    	this.ID = id;
        this.chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
        // A requested intensity of 6.0 becomes 5.0, while a threshold of 1.3 becomes 1.0.
        this.intensity = Mth.clamp(intensity, 0.0f, 5.0f);
        this.threshold = Mth.clamp(threshold, 0.0f, 1.0f);
        this.color = color;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        // The lambda reads the chain field, which is already assigned, so the handler always sees
        // the chain built above.
        this.handler = new ShaderEventHandler(() -> chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Registration happens after all fields are set, so nothing sees a partly built effect.
        this.registerEffect();
    }
    
    private void updateUniforms() {
        // Advances the phase by one tick; dispose is handed over as the callback the phase manager
        // can use to end the effect.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);
        Minecraft mc = Minecraft.getInstance();

        // The whole parameter set is written to each pass, so every shader in the chain reads the
        // same progress for this tick.
        for (PostPass pass : this.chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "Color", this.color.asFloatArray());
            // The texel size comes from the live window, as in SharpenEffect.
            ShaderUniformsHelper.setUniformSafe(effect, "Texel", new float[] { 1.0f / mc.getWindow().getWidth(), 1.0f / mc.getWindow().getHeight() });
            ShaderUniformsHelper.setUniformSafe(effect, "Intensity", intensity);
            ShaderUniformsHelper.setUniformSafe(effect, "Threshold", threshold);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }
    
	@Override
	public String shaderId() {
		return this.ID;
	}

	@Override
	public ShaderEffectList effectType() {
		return ShaderEffectList.GLOW;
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
