/*
 * Connects a PostChain, obtained through a supplier, to client tick, level render and window
 * resize calls. Ticks run the supplied logic and count elapsed ticks. Renders run the chain at the
 * AFTER_LEVEL stage, using real or game delta ticks as chosen. Resizes rebuild the chain's targets
 * only when the window size has changed.
 */
package lannerix.sl.shaders.system.chains.handler;

import com.mojang.blaze3d.platform.Window;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@OnlyIn(Dist.CLIENT)
public class ShaderEventHandler {
    private final Supplier<PostChain> chainSupplier;
    private final Time shaderTime;
    private final Runnable tickLogic;
    public float elapseTime;
    /**
     * The last applied size starts at 0x0, so the first onResize call on any non-empty window
     * triggers a resize.
     */
    public int prevW, prevH;

    public enum Time {
        REAL_TICKS,
        GAME_TICKS;
    }

    public ShaderEventHandler(Supplier<PostChain> chainSupplier, Time shaderTime, Runnable tickLogic) {
        this.chainSupplier = chainSupplier;
        this.shaderTime = shaderTime;
        this.tickLogic = tickLogic;
    }

    public void onClientTick() {
        // Does nothing while the chain is missing or no tick logic was given; elapseTime then also
        // stays unchanged.
        if (this.chainSupplier.get() == null || this.tickLogic == null) return;
        this.tickLogic.run();
        this.elapseTime += 1.0F;
    }

    public void onRender(RenderLevelStageEvent event) {
        PostChain chain = this.chainSupplier.get();
        if (chain == null) return;
        // REAL_TICKS uses the realtime delta, and GAME_TICKS uses the game-time delta.
        float processTime = this.shaderTime.equals(Time.REAL_TICKS) ? event.getPartialTick().getRealtimeDeltaTicks() : event.getPartialTick().getGameTimeDeltaTicks();
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) onProcess(chain, processTime);
    }

    private void onProcess(PostChain chain, float processTime) {
        chain.process(processTime);
        // Rebinds the main render target for writing, without resetting the viewport, so later
        // drawing targets it again after the chain ran.
        Minecraft.getInstance().getMainRenderTarget().bindWrite(false);
    }

    public void onResize() {
        PostChain chain = this.chainSupplier.get();
        if (chain == null) return;
        Window w = Minecraft.getInstance().getWindow();
        int width = w.getWidth();
        int height = w.getHeight();
        // Example: moving from 1920x1080 to 1280x720 resizes once, and a repeat call at 1280x720
        // does nothing.
        if (width != this.prevW || height != this.prevH) {
            this.prevW = width;
            this.prevH = height;
            chain.resize(width, height);
        }
    }
}
