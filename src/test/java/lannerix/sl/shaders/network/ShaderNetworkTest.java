/*
 * Types the shader module's STC and CTS run and cancel commands into the host Game and checks
 * three results. The first is which receivers the printed send lines name for each payload. The
 * second is which effects the client keeps running, and the third is the uniforms of the last
 * frame's post passes. typed() captures what the game prints during a command and its ticks, and
 * sentTo(), running() and pass() read those results. The player places set once in start() decide
 * whom an area or look relay reaches.
 */
package lannerix.sl.shaders.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import host.Frame;
import host.Game;
import lannerix.sl.shaders.listener.chains.ChainEventListener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The shader<STC> and shader<CTS> commands as typed, with the payloads, relays and effects they lead to. */
class ShaderNetworkTest {
    /**
     * Matches a line such as "[to Alice] slm_shaders:stc_shader (12 bytes)": group 1 is the
     * receiver, group 2 the payload name.
     */
    private static final Pattern SENT = Pattern.compile("\\[to (\\w+)] slm_shaders:(\\w+) \\(\\d+ bytes\\)");

    /**
     * Runs once for the class, so every test shares these places; with the area of 10 used below,
     * Alice and Carol at 3 blocks can be reached and Bob at 40 cannot.
     */
    @BeforeAll
    static void start() throws Exception {
        // Dev at 0 64 0; Alice 3 blocks east looking west at Dev; Carol 3 blocks west looking west, away
        // from Dev; Bob 40 blocks east.
        Game.start("--player", "Alice", "3", "64", "0", "90", "0", "--player", "Carol", "-3", "64", "0", "90", "0",
                "--player", "Bob", "40", "64", "0", "0", "0");
    }

    @AfterEach
    void stopEverything() {
        // Stopping, ticking ten times and stopping again also ends any effect that starts during
        // those ticks, so the next test's running() sees only its own effects.
        ChainEventListener.stopAll();
        Game.tick(10);
        ChainEventListener.stopAll();
    }

    /** Runs the typed command, then ticks; returns the lines the game printed. */
    static List<String> typed(String command, int ticks) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Game.setOut(new PrintStream(bytes, true));
        // The finally restores System.out even when the command is rejected and the assert throws.
        try {
            assertTrue(Game.command(command), command);
            Game.tick(ticks);
        } finally {
            Game.setOut(System.out);
        }
        return bytes.toString().lines().toList();
    }

    static Set<String> sentTo(List<String> lines, String payload) {
        return lines.stream().map(SENT::matcher).filter(Matcher::matches).filter(m -> m.group(2).equals(payload))
                .map(m -> m.group(1)).collect(Collectors.toSet());
    }

    static Set<String> running() {
        return ChainEventListener.activeEffects().stream().map(e -> e.effectType() + ":" + e.shaderId()).collect(Collectors.toSet());
    }

    static Frame.Entry pass(String program) {
        // Looks only at the post passes of the last frame; if no pass has that name, the test
        // fails naming the program.
        return Frame.last("post").stream().filter(e -> e.name().equals(program)).findFirst().orElseThrow(() -> new AssertionError(program + " not drawn"));
    }

    @Test
    void stcRunSendsOnlyToTheExecutingPlayerWhoseClientStartsTheEffectUnderItsId() {
        // The trailing 10 false is an area of 10 with look off: Alice and Carol stand within it,
        // yet only Dev gets stc_shader.
        List<String> lines = typed("/sl module shader<STC> run chromatic_aberration s1 2 5 2 0.5 10 false", 1);
        assertEquals(Set.of("Dev"), sentTo(lines, "stc_shader"));
        assertTrue(running().contains("CHROMATIC_ABERRATION:s1"));
        assertEquals(0.5, pass("slm_shaders:chromatic_aberration").value("Intensity"), 1e-6);

        // Scale and intensity arrive in their places: time 4, intensity 0.4, scale 3.0 -> after one tick 0.3.
        typed("/sl module shader<STC> run noise_overlay n1 4 0.4 3.0 255 0 0 1 false", 1);
        assertEquals(3.0, pass("slm_shaders:noise_overlay").value("Scale"), 1e-6);
        assertEquals(0.3, pass("slm_shaders:noise_overlay").value("Intensity"), 1e-6);
    }

    @Test
    void stcRunWithNoAreaAndNoLookSendsNothing() {
        // Area 0 and look off select no one; the two ticks give a sent payload time to start an
        // effect, so an empty running() shows none did.
        List<String> lines = typed("/sl module shader<STC> run chromatic_aberration s0 2 5 2 0.5 0 false", 2);
        assertTrue(sentTo(lines, "stc_shader").isEmpty(), lines.toString());
        assertTrue(running().isEmpty());
    }

    @Test
    void cancelStopsTheMatchingEffectsByIdOrByType() {
        typed("/sl module shader<STC> run chromatic_aberration c1 2 50 2 0.5 1 false", 0);
        typed("/sl module shader<STC> run chromatic_aberration c2 2 50 2 0.5 1 false", 0);
        typed("/sl module shader<STC> run phase_noise c1 2 50 2 0.5 1 false", 1);
        assertEquals(Set.of("CHROMATIC_ABERRATION:c1", "CHROMATIC_ABERRATION:c2", "PHASE_NOISE:c1"), running());

        // Type plus id sends stc_shader_cancel and removes only the effect with both, leaving
        // PHASE_NOISE:c1 despite the shared id.
        assertEquals(Set.of("Dev"), sentTo(typed("/sl module shader<STC> cancel CHROMATIC_ABERRATION c1", 1), "stc_shader_cancel"));
        assertEquals(Set.of("CHROMATIC_ABERRATION:c2", "PHASE_NOISE:c1"), running());
        // A lowercase type is accepted, and without an id the payload is stc_shader_cancel_all,
        // ending every effect of that type.
        assertEquals(Set.of("Dev"), sentTo(typed("/sl module shader<STC> cancel chromatic_aberration", 1), "stc_shader_cancel_all"));
        assertEquals(Set.of("PHASE_NOISE:c1"), running());

        // shader<CTS> cancel stops effects on this client only, sending nothing.
        typed("/sl module shader<STC> run phase_noise c2 2 50 2 0.5 1 false", 1);
        // With 0 ticks the effect is already gone when running() is read, so the CTS cancel acts
        // during the command itself.
        List<String> lines = new ArrayList<>(typed("/sl module shader<CTS> cancel PHASE_NOISE c1", 0));
        assertEquals(Set.of("PHASE_NOISE:c2"), running());
        lines.addAll(typed("/sl module shader<CTS> cancel PHASE_NOISE", 0));
        assertTrue(running().isEmpty());
        assertFalse(lines.stream().anyMatch(l -> l.startsWith("[to")), lines.toString());
    }

    @Test
    void ctsRunIsRelayedToTheSenderAndThePlayersWithinTheArea() {
        List<String> lines = typed("/sl module shader<CTS> run noise_overlay r1 4 0.4 3.0 255 0 0 10 false", 1);
        // The client sends cts_shader to the server alone, which relays stc_shader to the sender
        // and to Alice and Carol within area 10; Bob at 40 blocks gets nothing.
        assertEquals(Set.of("server"), sentTo(lines, "cts_shader"));
        assertEquals(Set.of("Dev", "Alice", "Carol"), sentTo(lines, "stc_shader"));
        assertTrue(running().contains("NOISE_OVERLAY:r1"));
        assertEquals(3.0, pass("slm_shaders:noise_overlay").value("Scale"), 1e-6);
        assertEquals(0.3, pass("slm_shaders:noise_overlay").value("Intensity"), 1e-6);

        // The advanced chromatic aberration carries its area to the server too.
        lines = typed("/sl module shader<CTS> run advanced_chromatic_aberration r2 2 5 2 0.5 0.3 10 false", 1);
        assertEquals(Set.of("Dev", "Alice", "Carol"), sentTo(lines, "stc_shader"));
        assertTrue(running().contains("ADVANCED_CHROMATIC_ABERRATION:r2"));
    }

    @Test
    void ctsRunAtLookIsRelayedToTheSenderAndThePlayersLookingAtIt() {
        // Alice and Carol are both 3 blocks away, but only Alice faces Dev, so look mode picks by
        // facing where area mode took both.
        List<String> lines = typed("/sl module shader<CTS> run chromatic_aberration l1 2 5 2 0.5 10 true", 1);
        assertEquals(Set.of("Dev", "Alice"), sentTo(lines, "stc_shader"));
        assertTrue(running().contains("CHROMATIC_ABERRATION:l1"));
    }

    @Test
    void impactFrameRelayGivesEachReceiverNightVisionForItsLengthLessOne() {
        // Night vision lasts 8 ticks: the 2, 3 and 4 sum to 9, less one.
        List<String> lines = typed("/sl module shader<CTS> run impact_frame i1 false 10 false 2 3 4 1.0 1.0", 1);
        assertEquals(Set.of("Dev", "Alice", "Carol"), sentTo(lines, "stc_shader"));
        for (String name : List.of("Dev", "Alice", "Carol")) {
            assertTrue(lines.contains("[" + name + "] effect minecraft:night_vision 8 ticks"), lines.toString());
        }
        assertTrue(Game.player("Bob").getActiveEffects().isEmpty());
        assertTrue(running().contains("IMPACT_FRAME:i1"));
    }
}
