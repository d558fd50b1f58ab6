/*
 * Distorts the screen with a moving wave and a color tint through a post chain that follows a
 * timed in, hold and out sequence. The constructor stores the wave settings unclamped, loads and
 * sizes the chain and triggers the phase manager. It then creates a ShaderEventHandler that counts
 * real ticks and calls updateUniforms. Each update sends the fixed wave settings, the current
 * color, the handler's elapsed time and the current progress to every pass. Only the color can
 * change after construction, through setColor.
 */
package lannerix.sl.shaders.system.chains.effects.color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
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
public class ColorWaveDistortionEffect implements IPhaseChain, IChainEffect {
    /**
     * Each instance loads its own PostChain from this location.
     */
    private static final ResourceLocation POST_CHAIN_LOCATION = SLMShaders.IDENTIFIER.location("shaders/post/color/color_wave_distortion.json");
    private final ShaderEventHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final PostChain chain;
    private final float amplitude;
    private final float frequency;
    private final float speed;
    private final float colorStrength;
    private final String ID;
    /**
     * Mutable and read again on every update, unlike the final wave settings above it.
     */
    private RGB color;

    public ColorWaveDistortionEffect(Minecraft mc, String id, int in, int hold, int out, float amplitude, float frequency, float speed, float colorStrength, RGB color) throws Exception {
        this.ID = id;
        this.chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
        // Sized to the window's pixel size only at construction.
        this.chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
        // Amplitude, frequency, speed and colorStrength are passed through as given, with no
        // clamping.
        this.amplitude = amplitude;
        this.frequency = frequency;
        this.speed = speed;
        this.colorStrength = colorStrength;
        this.color = color;
        this.phaseManager = new ShaderPhaseManager();
        // The timeline starts before the handler is built.
        this.phaseManager.trigger(in, hold, out);
        // Besides calling updateUniforms, the handler is also the source of elapseTime, which
        // drives the wave's motion.
        this.handler = new ShaderEventHandler(() -> this.chain, ShaderEventHandler.Time.REAL_TICKS, this::updateUniforms);
        // Called last, once the handler that updateUniforms reads elapsed time from has been
        // assigned.
        this.registerEffect();
    }

    private void updateUniforms() {
        // Advances the phase manager and reads this update's progress, passing this::dispose in as
        // the callback.
        float progress = this.phaseManager.updateAndGetProgress(this::dispose);

        for (PostPass pass : this.chain.passes) {
            EffectInstance effect = pass.getEffect();
            // Converted again on every update, so a color set through setColor shows on the next
            // update.
            ShaderUniformsHelper.setUniformSafe(effect, "ColorFilter", this.color.asFloatArray());
            ShaderUniformsHelper.setUniformSafe(effect, "ColorStrength", this.colorStrength);
            ShaderUniformsHelper.setUniformSafe(effect, "Amplitude", this.amplitude);
            ShaderUniformsHelper.setUniformSafe(effect, "Frequency", this.frequency);
            ShaderUniformsHelper.setUniformSafe(effect, "Speed", this.speed);
            // Elapsed time is read from the handler's field each update and not kept in this
            // class, so the wave moves with the handler's real-tick clock.
            ShaderUniformsHelper.setUniformSafe(effect, "EffectTime", this.handler.elapseTime);
            ShaderUniformsHelper.setUniformSafe(effect, "Progress", progress);
        }
    }

    /**
     * The new color is used from the next updateUniforms call on; a null one would fail there.
     */
    public void setColor(RGB color) {
        this.color = color;
    }

    @Override
    public String shaderId() {
        return this.ID;
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.COLOR_WAVE_DISTORTION;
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
