/*
 * Drives the vignette overlay in four ways: typed Overlay-Local commands, STC payloads sent with
 * PacketDistributor, the params builder, and the listener's force-out calls. Each test checks the
 * u_Intensity of every vignette draw tick by tick. tick() advances one tick and lists the last
 * frame's vignette intensities in draw order, so each assertion reads the state after that tick.
 * Nothing clears overlays between tests, and each test ends by checking that no overlay is left.
 */
package lannerix.sl.shaders.overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import host.Frame;
import host.Game;
import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.api.OverlayEffectsRunner;
import lannerix.sl.shaders.listener.overlay.OverlayEventListener;
import lannerix.sl.shaders.network.STCOverlayCancelAllTypes;
import lannerix.sl.shaders.network.STCOverlayPacketCancel;
import lannerix.sl.shaders.system.ShaderPhaseManager.ForceOutMode;
import lannerix.sl.shaders.system.overlay.builder.OverlayVignetteParams;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static lannerix.sl.shaders.system.overlay.OverlayEffectList.VIGNETTE;

/** The vignette overlay: typed commands, the payloads that start and stop it, and the listener calls other mods use. */
class VignetteOverlayTest {
    /**
     * The arguments are in, hold and out ticks, then intensity, then RGB from 0 to 255; the first
     * test's ticks trace this order.
     */
    static final String RUN = "/sl module shader<Overlay-Local> run vignette ";

    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    /** u_Intensity of each vignette draw after one more tick. */
    static List<Float> tick() {
        Game.tick(1);
        return Frame.last("draw").stream().filter(e -> e.name().equals("slm_shaders:overlays/vignette"))
                .map(e -> e.value("u_Intensity")).toList();
    }

    @Test
    void typedVignetteDrawsFullScreenQuadFollowingItsPhasesThenEnds() {
        assertTrue(Game.command(RUN + "2 1 2 0.8 255 0 0"));
        // 0.8 × 1/2 = 0.4 after the first of two fade-in ticks; u_Color is 255 0 0 divided by 255.
        assertEquals(List.of(0.4f), tick());
        Frame.Entry draw = Frame.last("draw").getFirst();
        assertEquals("draw slm_shaders:overlays/vignette QUADS 4 vertices {u_Color=[1.0, 0.0, 0.0], u_Intensity=0.4, "
                        + "u_ScreenSize=[427.0, 240.0], u_Time=1.0} textures {0=slm_shaders:textures/overlay/mask.png} "
                        + "blend SRC_ALPHA ONE_MINUS_SRC_ALPHA, depth off no write", draw.line());
        assertEquals(List.of(0.8f), tick());
        assertEquals(List.of(0.8f), tick());
        assertEquals(List.of(0.4f), tick());
        assertEquals(4f, Frame.last("draw").getFirst().value("u_Time"));
        // 2 + 1 + 2 = 5 ticks in all, so the fifth tick draws nothing and no overlay is left.
        assertEquals(List.of(), tick());
        assertEquals(List.of(), OverlayEventListener.activeOverlays());
    }

    @Test
    void typedCancelRemovesEveryVignetteAtOnce() {
        assertTrue(Game.command(RUN + "5 5 5 1 0 0 255"));
        assertTrue(Game.command(RUN + "2 5 5 1 0 255 0"));
        // Draws follow start order: 1 × 1/5 = 0.2 for the first, 1 × 1/2 = 0.5 for the second.
        assertEquals(List.of(0.2f, 0.5f), tick());
        // Both overlays are gone right after the command, before any tick.
        assertTrue(Game.command("/sl module shader<Overlay-Local> cancel vignette"));
        assertEquals(List.of(), OverlayEventListener.activeOverlays());
        assertEquals(List.of(), tick());
    }

    @Test
    void stcPacketStartsVignetteAndCancelPayloadsStopItByIdThenByType() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Game.setOut(new PrintStream(out, true));
        // Record order is in, out, hold: in 2, hold 4, out 1.
        new OverlayVignetteParams(2, 1, 4, 1f, new RGB(0, 0, 255)).sendSTC(Game.localPlayer(), "a");
        assertTrue(out.toString().startsWith("[to Dev] slm_shaders:stc_overlay ("), out.toString());
        // A fade-in of 2 gives 0.5, then the full 1f.
        assertEquals(List.of(0.5f), tick());
        assertEquals(List.of(1f), tick());
        // create() starts a vignette with no id, which reaches its 0.5 after a one-tick fade-in.
        new OverlayVignetteParams(1, 1, 9, 0.5f, new RGB(0, 0, 255)).create();
        assertEquals(List.of(1f, 0.5f), tick());

        // By id: other ids and the id-less overlay are left running.
        PacketDistributor.sendToPlayer(Game.localPlayer(), new STCOverlayPacketCancel("b", VIGNETTE));
        // Cancelling id b matches neither overlay.
        assertEquals(List.of(1f, 0.5f), tick());
        PacketDistributor.sendToPlayer(Game.localPlayer(), new STCOverlayPacketCancel("a", VIGNETTE));
        assertEquals(List.of(0.5f), tick());
        assertTrue(out.toString().contains("[to Dev] slm_shaders:stc_overlay_cancel ("), out.toString());

        // Cancel-all also ends the id-less overlay.
        PacketDistributor.sendToPlayer(Game.localPlayer(), new STCOverlayCancelAllTypes(VIGNETTE));
        assertEquals(List.of(), tick());
        assertEquals(List.of(), OverlayEventListener.activeOverlays());
        Game.setOut(System.out);
    }

    @Test
    void forceOutFadesFromPeakInsteadOfStopping() {
        RGB white = new RGB(255, 255, 255);
        // The fourth argument is the out length, 2 for x and 4 for y; both fade in over 10 ticks,
        // giving 0.1 after one tick.
        OverlayEffectsRunner.runVignette("x", 10, 10, 2, 1f, white);
        OverlayEffectsRunner.runVignette("y", 10, 10, 4, 1f, white);
        assertEquals(List.of(0.1f, 0.1f), tick());
        OverlayEventListener.forceOutEffectAs(VIGNETTE, "x", ForceOutMode.FROM_PEAK);
        // From peak, x restarts its 2-tick fade-out at 1, giving 1 × 1/2 = 0.5, then it ends; y
        // keeps fading in, to 0.2 and then 0.3.
        assertEquals(List.of(0.5f, 0.2f), tick());
        assertEquals(List.of(0.3f), tick());
        OverlayEventListener.forceOutAllTypes(VIGNETTE, ForceOutMode.FROM_PEAK);
        // y fades from peak over 4 ticks: 1 × 3/4 = 0.75, and the three further ticks end it.
        assertEquals(List.of(0.75f), tick());
        Game.tick(3);
        assertEquals(List.of(), OverlayEventListener.activeOverlays());
    }
}
