package lannerix.sl.shaders.system.overlay.handler;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import lannerix.sl.shaders.system.ShaderPhaseManager;

/**
 * Handles per-tick progress and per-frame shader rendering for overlay effects.
 * <p>
 * Combines {@link ShaderPhaseManager} logic with client-side shader execution
 * and partial tick interpolation.
 */
@OnlyIn(Dist.CLIENT)
public class OverlayShaderHandler {

    private final ShaderPhaseManager phaseManager;
    private final Runnable onFinished;
    private final Consumer<Float> renderLogic;

    /**
     * Keeping the progress of two ticks lets rendering interpolate between them.
     */
    private float prevProgress = 0f;
    private float currProgress = 0f;

    public float elapseTime;

    public int prevW;
    public int prevH;

    /**
     * @param phaseManager  manages animation phases
     * @param onFinished    called when all phases finish (fade-out complete)
     * @param renderLogic   logic to apply uniforms and draw overlay
     */
    public OverlayShaderHandler(ShaderPhaseManager phaseManager, Runnable onFinished, Consumer<Float> renderLogic) {
        this.phaseManager = phaseManager;
        this.onFinished = onFinished;
        this.renderLogic = renderLogic;
    }

    /* ----------------------------- Simulation ----------------------------- */

    /**
     * Advances the effect by one game tick.
     * Stores previous progress for interpolation, and updates phase state.
     */
    public void onClientTick() {
        // The previous value must be saved before the update, or the interpolation would collapse
        // to a single value.
        prevProgress = currProgress;
        currProgress = phaseManager.updateAndGetProgress(onFinished);
        // Counts ticks, not seconds: 20 ticks is about one second at the normal tick rate.
        elapseTime += 1f;
    }

    /* ----------------------------- Rendering ----------------------------- */

    /**
     * Called every frame before HUD is rendered.
     * Interpolates between ticks and invokes {@link #renderLogic} with smooth progress.
     *
     * @param ev RenderGuiEvent.Pre from frame
     */
    public void onRender(RenderGuiEvent.Pre ev) {
        if (renderLogic == null) return;

        // Obtain per-frame partial tick
        ev.getPartialTick().getRealtimeDeltaTicks();
        // The partial tick is the fraction of the way to the next tick, e.g. prev 0.2, curr 0.4
        // and pt 0.5 give 0.3.
        float pt = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);

        // Interpolate between last two ticks
        float smooth = Mth.lerp(pt, prevProgress, currProgress);

        // Setup OpenGL state
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // With depth test and depth writes off, the overlay draws on top of the scene without
        // writing depth values.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        // Call custom logic (shader binding + quad render)
        renderLogic.accept(smooth);

        // Restore state
        RenderSystem.depthMask(true);
        // Restoring assumes blend was off and depth on before the render; any other prior state is
        // not preserved.
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Updates cached screen size.
     */
    public void onResize() {
        Window w = Minecraft.getInstance().getWindow();
        int width = w.getWidth();
        int height = w.getHeight();

        // The cache holds physical window pixels, not the GUI-scaled size.
        if (width != prevW || height != prevH) {
            prevW = width;
            prevH = height;
        }
    }

    /* ----------------------------- Utilities ----------------------------- */

    /**
     * @return the underlying {@link ShaderPhaseManager} controlling the phases.
     */
    public ShaderPhaseManager getPhaseManager() {
        return phaseManager;
    }

    /**
     * Forces the phase manager into the out phase.
     */
    public void close() {
        // Closing does not stop the effect at once; the out phase plays, and onFinished fires when
        // the phases end.
        phaseManager.forceOut();
    }
}
