/*
 * Shifts the screen's hues over time through a post chain that follows a timed in, hold and out
 * sequence. The constructor clamps the starting hue, stores the speed, loads and sizes the chain
 * and triggers the phase manager. It then creates a ShaderEventHandler that counts real ticks and
 * calls updateUniforms. Each update writes the base hue, the speed, the handler's elapsed time and
 * the current progress into every pass.
 */
package lannerix.sl.shaders.system.chains.effects.color;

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
public class HueRotationEffect implements IPhaseChain, IChainEffect {
    /**
     * Every instance builds a separate chain from this JSON.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/color/hue_rotation.json");
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    private final float baseHue;
    private final float speed;
    private final String ID;

    public HueRotationEffect(Minecraft mc, String id, int in, int hold, int out, float baseHue, float speed) throws Exception {
        this.ID = id;
        this.chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
        // Sized to the window once, in pixels.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
        // Kept within 0 to 1: 1.25 is stored as 1.0 and -0.5 as 0.0.
        this.baseHue = Mth.clamp(baseHue, 0.0f, 1.0f);
        // Left unclamped, so a negative or zero speed goes to the shader as given.
        this.speed = speed;
        this.phaseManager = new ShaderPhaseManager();
        this.phaseManager.trigger(in, hold, out);
        // The handler supplies both the update callback and the elapseTime value that
        // updateUniforms reads.
        this.handler = new ShaderEventHandler(() -> this.chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Runs after the handler is assigned, so updateUniforms can read this.handler.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Each call advances the phase manager and returns progress, with this::dispose as its
        // callback.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        for (PostPass pass : this.chain.passes) {
            EffectInstance effect = pass.getEffect();
            ShaderUniformsHelper.setUniformSafe(effect, "BaseHue", this.baseHue);
            ShaderUniformsHelper.setUniformSafe(effect, "Speed", this.speed);
            // The shader's time uniform is called TimeEffect here, unlike EffectTime in the wave
            // effect; the name has to match the shader's uniform exactly.
            ShaderUniformsHelper.setUniformSafe(effect, "TimeEffect", this.handler.elapseTime);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.HUE_ROTATION;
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
