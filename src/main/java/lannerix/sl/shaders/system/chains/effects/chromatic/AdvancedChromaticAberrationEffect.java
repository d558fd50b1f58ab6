/*
 * Builds a screen-wide post-processing chain from the advanced chromatic aberration JSON and runs
 * it over a timed in, hold and out sequence. The constructor loads and sizes the chain, starts the
 * phase manager with the three lengths, then creates a ShaderEventHandler. That handler gets the
 * chain through a supplier, counts real ticks and calls updateUniforms as its callback. Each
 * update reads the current progress and writes it, with the fixed intensity and radius, into every
 * pass. registerEffect and dispose are not defined here and come from the implemented interfaces.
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
public class AdvancedChromaticAberrationEffect implements IPhaseChain, IChainEffect {
    /**
     * Resolved once in the mod's namespace, but each instance builds its own PostChain from this
     * file, so two live effects never share uniform state.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/chromatic/advanced_chromatic_aberration.json");
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    private final float intensity;
    private final float radius;
    private final String ID;

    public AdvancedChromaticAberrationEffect(Minecraft mc, String id, int in, int hold, int out, float intensity, float radius) throws Exception {
        this.ID = id;
        this.chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
        // Sized to the window's pixel size once, at construction; nothing in this class resizes
        // the chain again.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
        this.intensity = intensity;
        this.radius = radius;
        this.phaseManager = new ShaderPhaseManager();
        // in, hold and out go to the phase manager unchecked, so zero or negative lengths reach it
        // exactly as given.
        this.phaseManager.trigger(in, hold, out);
        // The supplier reads this.chain when it is called, and the callback is a method reference
        // on this, so the handler always acts on this instance's live fields.
        this.handler = new ShaderEventHandler(() -> this.chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Runs last, after every field the accessors return has been assigned.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Every update advances the phase manager and reads progress from it, passing
        // this::dispose in as its callback.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        // Each pass gets the same values; only Progress varies between updates, while intensity
        // and radius stay as constructed.
        for (PostPass pass : this.chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "Intensity", this.intensity);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
            ShaderUniformsHelper.setUniformSafe(effect, "Radius", this.radius);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.ADVANCED_CHROMATIC_ABERRATION;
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
