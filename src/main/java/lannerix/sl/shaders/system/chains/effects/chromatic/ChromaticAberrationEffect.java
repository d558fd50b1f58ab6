/*
 * Applies a single-strength chromatic aberration as a post chain whose visibility follows a timed
 * in, hold and out sequence. The constructor builds the chain on the main render target, sizes it
 * to the window and triggers the phase manager. It then creates a ShaderEventHandler that counts
 * real ticks and calls updateUniforms. Each of those calls pulls the current progress and pushes
 * it, with the fixed strength, into every pass.
 */
package lannerix.sl.shaders.system.chains.effects.chromatic;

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
public class ChromaticAberrationEffect implements IPhaseChain, IChainEffect {
    /**
     * Each instance loads its own PostChain from this one location.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/chromatic/chromatic_aberration.json");
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    private final float strength;
    private final String ID;

    public ChromaticAberrationEffect(Minecraft mc, String id, int in, int hold, int out, float strength) throws Exception {
        this.ID = id;
        this.chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
        // Sized only here to the current window, in pixels.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
        // Stored unclamped, so any float, negative included, reaches the shader.
        this.strength = strength;
        this.phaseManager = new ShaderPhaseManager();
        // The timeline starts before the handler is created, so the phase manager already holds
        // its lengths when the callback is wired.
        this.phaseManager.trigger(in, hold, out);
        this.handler = new ShaderEventHandler(() -> this.chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Called after every field is set, so every accessor returns a non-null value from this
        // point on.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Progress comes from the phase manager, which also receives this::dispose as its
        // callback.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        for (PostPass pass : this.chain.passes) {
            EffectInstance effect = pass.getEffect();
            // The field is called strength, but the shader uniform it fills is Intensity; renaming
            // either side breaks the link.
            ShaderUniformsHelper.setUniformSafe(effect, "Intensity", this.strength);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.CHROMATIC_ABERRATION;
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
