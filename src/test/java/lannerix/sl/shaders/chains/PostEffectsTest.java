/*
 * Drives the local post effects the way a player does, and the way another mod does through
 * PostChainEffectsRunner and ChainEventListener. Results are read back from Frame.last, which
 * lists each "post" pass of the last rendered tick with its program name and uniform values.
 * Game.tick advances the game and renders a frame, so a pass only shows up after at least one
 * tick. After each test, stopAll clears the running effects so the next test starts with an empty
 * list. Further cases cover a chain whose JSON cannot be found, impact-frame values that depend on
 * the scene colour, and projecting world points to the screen.
 */
package lannerix.sl.shaders.chains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import host.Frame;
import host.Game;
import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.helper.chain.ShaderScreenHelper;
import lannerix.sl.shaders.listener.chains.ChainEventListener;
import lannerix.sl.shaders.system.ShaderPhaseManager.ForceOutMode;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The local post effects as the player runs them (typed commands, ticks, frame report) and the calls other mods use. */
class PostEffectsTest {
    private static final String RUN = "/sl module shader<Local> run ";
    private static final String CANCEL = "/sl module shader<Local> cancel ";

    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    /**
     * Ticking once after stopping everything renders a frame without the stopped effects, so
     * Frame.last no longer holds passes from the previous test.
     */
    @AfterEach
    void stopAll() {
        ChainEventListener.stopAll();
        Game.tick(1);
    }

    /**
     * Matches the full program id, for example passes("bloom") keeps entries named
     * "slm_shaders:bloom". The program can differ from the typed name: crt_filter draws
     * "crt_scanlines".
     */
    private static List<Frame.Entry> passes(String program) {
        return Frame.last("post").stream().filter(e -> e.name().equals("slm_shaders:" + program)).toList();
    }

    private static void run(String args) {
        // Uses the typed arguments as the failure message, so a rejected row is easy to identify.
        assertTrue(Game.command(RUN + args), args);
    }

    @Test
    void everyEffectRunsFromTypedInputAndCancelStopsIt() {
        // {typed arguments, TYPE, program, a uniform that changes from the first tick to the second}
        String[][] effects = {
                {"radial_blur_in 2 1 2 1.0 8", "RADIAL_BLUR_IN", "radial_blur_in", "Progress"},
                {"radial_blur_out 2 1 2 1.0 8", "RADIAL_BLUR_OUT", "radial_blur_out", "Progress"},
                {"chromatic_aberration 2 1 2 0.5", "CHROMATIC_ABERRATION", "chromatic_aberration", "Progress"},
                {"advanced_chromatic_aberration 2 1 2 0.5 0.3", "ADVANCED_CHROMATIC_ABERRATION", "advanced_chromatic_aberration", "Progress"},
                {"phase_noise 2 1 2 0.5", "PHASE_NOISE", "phase_noise", "Progress"},
                {"noise_overlay 2 0.5 2 255 0 0", "NOISE_OVERLAY", "noise_overlay", "Intensity"},
                {"color_overlay 2 1 2 0.8 255 0 0", "COLOR_OVERLAY", "color_overlay", "Progress"},
                {"focus_blur 2 1 2 1.0 0.3 0.2 2.0", "FOCUS_BLUR", "focus_blur", "Progress"},
                {"bicolor_overlay 2 1 2 1.0 0.5 0 0 64 255 255 200", "BI_COLOR_OVERLAY", "bicolor_overlay", "Progress"},
                {"crt_filter 2 1 2 2.0 0.5 0.1", "CRT_FILTER", "crt_scanlines", "Progress"},
                {"glow 2 1 2 1.0 0.5 255 200 100", "GLOW", "glow", "Progress"},
                {"sharpen 2 1 2 1.0 1.0 0.1", "SHARPEN", "sharpen", "Progress"},
                {"wave_distortion 2 1 2 0.02 10 1", "WAVE_DISTORTION", "wave_distortion", "Progress"},
                {"hue_rotation 2 1 2 0.3 1", "HUE_ROTATION", "hue_rotation", "Progress"},
                {"color_grade 2 1 2 0.2 1.1 1.2 0.8", "COLOR_GRADE", "color_grade", "Progress"},
                {"screen_distortion 2 1 2 0.05 0.1 1", "SCREEN_DISTORTION", "screen_distortion", "Progress"},
                {"color_wave_distortion 2 1 2 0.02 10 1 0.5 0 128 255", "COLOR_WAVE_DISTORTION", "color_wave_distortion", "Progress"},
                {"posterize 2 1 2 4 1.0", "POSTERIZE", "posterize", "Progress"},
                {"bloom 2 1 2 1.0 0.5 0.5 1.0 255 200 100", "BLOOM", "bloom", "Progress"},
                // The impact frames start companion effects (radial blur, aberration, phase noise) that cancel leaves running.
                {"impact_frame true 2 1 2 1.0 1.0", "IMPACT_FRAME", "impact_frame", "Time"},
                {"impact_frame false", "IMPACT_FRAME", "impact_frame", "ImpactThreshold"},
                {"colored_impact_frame 0 0 64 255 255 200 0.5 true 2 1 2 1.0 1.0", "COLORED_IMPACT_FRAME", "colored_impact_frame", "Time"},
                {"colored_impact_frame 0 0 64 255 255 200 0.5 false", "COLORED_IMPACT_FRAME", "colored_impact_frame", "ImpactThreshold"},
        };
        // Each row is checked in the same way. It is run and ticked once, and exactly one pass
        // must be drawn. After a second tick the named uniform must differ, which shows the effect
        // animates. It is then cancelled by its TYPE and ticked again, after which it must have no
        // pass and no entry in activeEffects.
        for (String[] effect : effects) {
            run(effect[0]);
            Game.tick(1);
            List<Frame.Entry> drawn = passes(effect[2]);
            assertEquals(1, drawn.size(), effect[0] + " in " + Frame.last());
            float first = drawn.get(0).value(effect[3]);
            Game.tick(1);
            // Reads get(0) without a size check and relies on the pass still being drawn after the
            // second tick.
            assertTrue(passes(effect[2]).get(0).value(effect[3]) != first, effect[0] + " " + effect[3] + " does not change");
            // The cancel command takes the TYPE name, which can differ from the run name:
            // bicolor_overlay is cancelled as BI_COLOR_OVERLAY.
            assertTrue(Game.command(CANCEL + effect[1]));
            Game.tick(1);
            assertEquals(List.of(), passes(effect[2]), effect[1] + " cancelled");
            // Matches on the enum name of each active effect's type against the TYPE column.
            assertTrue(ChainEventListener.activeEffects().stream().noneMatch(e -> e.effectType().name().equals(effect[1])),
                    effect[1] + " unregistered");
        }
        // The impact-frame rows leave companion effects running after their cancel. Twelve more
        // ticks let those companions finish their phases and drop out of activeEffects.
        Game.tick(12);
        assertEquals(List.of(), ChainEventListener.activeEffects(), "the rest ran out and removed itself");
    }

    @Test
    void runRisesHoldsFallsAndRemovesItself() {
        // In 2, hold 1, out 2 and intensity 7. The expected progress traces as 0.5 and 1.0 during
        // IN, 1.0 for the single HOLD tick, then 0.5 for the first OUT tick.
        run("bloom 2 1 2 7 0.5 0.5 1.0 255 200 100");
        float[] progress = new float[4];
        for (int i = 0; i < 4; i++) {
            Game.tick(1);
            Frame.Entry bloom = passes("bloom").get(0);
            progress[i] = bloom.value("Progress");
            // Colour 255 200 100 is divided by 255: 1.0, 0.78431374, 0.39215687.
            assertEquals("[1.0, 0.78431374, 0.39215687]", bloom.uniforms().get("Color"));
            // Texel is one pixel in screen units, 1/854 by 1/480.
            assertEquals("[" + 1F / 854 + ", " + 1F / 480 + "]", bloom.uniforms().get("Texel"));
            assertEquals(5F, bloom.value("Intensity"), "clamped to 5");
        }
        assertEquals(List.of(0.5F, 1F, 1F, 0.5F), List.of(progress[0], progress[1], progress[2], progress[3]));
        // On the fifth tick OUT reaches 0, so the effect removes itself and draws no pass.
        Game.tick(1);
        assertEquals(List.of(), Frame.last("post"));
        assertEquals(List.of(), ChainEventListener.activeEffects());
    }

    @Test
    void cancelStopsEveryEffectOfItsTypeAndNoOther() {
        // Zero IN and OUT with a hold of 100 keeps every effect at full strength for the whole
        // test. Running the same bloom twice gives two separate effects.
        run("bloom 0 100 0 1.0 0.5 0.5 1.0 255 200 100");
        run("bloom 0 100 0 1.0 0.5 0.5 1.0 255 200 100");
        run("glow 0 100 0 1.0 0.5 255 200 100");
        run("color_grade 0 100 0 0.2 1.1 1.2 0.8");
        run("hue_rotation 0 100 0 0.3 1");
        Game.tick(1);
        assertEquals(2, passes("bloom").size());
        assertTrue(Game.command(CANCEL + "BLOOM"));
        // Cancel also accepts a lowercase type name.
        assertTrue(Game.command(CANCEL + "color_grade"));
        Game.tick(1);
        assertEquals(List.of(), passes("bloom"));
        assertEquals(List.of(), passes("color_grade"));
        // Glow keeps drawing with its Texel uniform, so cancelling the other types left it
        // untouched.
        assertEquals("[" + 1F / 854 + ", " + 1F / 480 + "]", passes("glow").get(0).uniforms().get("Texel"));
        assertEquals(1, passes("hue_rotation").size());
        assertTrue(Game.command(CANCEL + "GLOW"));
        assertTrue(Game.command(CANCEL + "HUE_ROTATION"));
        // Cancelling removes effects from activeEffects at once, without needing a tick.
        assertEquals(List.of(), ChainEventListener.activeEffects());
    }

    @Test
    void apiStopsAndForcesOutByTypeAndId() {
        RGB white = new RGB(255, 255, 255);
        // Integer.MAX_VALUE as the hold keeps these effects in HOLD until they are forced out or
        // stopped. The id may be null, as the third call shows.
        IChainEffect a = PostChainEffectsRunner.runBloom("a", 0, Integer.MAX_VALUE, 4, 1, 0.5F, 0.5F, 1, white);
        IChainEffect b = PostChainEffectsRunner.runBloom("b", 0, Integer.MAX_VALUE, 4, 1, 0.5F, 0.5F, 1, white);
        IChainEffect anonymous = PostChainEffectsRunner.runBloom(null, 0, Integer.MAX_VALUE, 4, 1, 0.5F, 0.5F, 1, white);
        IChainEffect glow = PostChainEffectsRunner.runGlow("a", 0, Integer.MAX_VALUE, 4, 1, 0.5F, white);
        // activeEffects lists the effects in the order they were started.
        assertEquals(List.of(a, b, anonymous, glow), ChainEventListener.activeEffects());

        ChainEventListener.stopEffectAs(ShaderEffectList.BLOOM, "a");
        // A null id stops nothing here: the bloom started with a null id keeps running.
        ChainEventListener.stopEffectAs(ShaderEffectList.BLOOM, null);
        assertEquals(List.of(b, anonymous, glow), ChainEventListener.activeEffects(), "only bloom 'a' stopped");

        // FROM_PEAK on b and SKIP_HOLD on a glow in endless HOLD both start OUT of length 4 from
        // 1. One tick later each is at 0.75, while the anonymous bloom stays at 1.
        ChainEventListener.forceOutEffectAs(ShaderEffectList.BLOOM, "b", ForceOutMode.FROM_PEAK);
        ChainEventListener.forceOutAllTypes(ShaderEffectList.GLOW, ForceOutMode.SKIP_HOLD);
        Game.tick(1);
        assertEquals(List.of(0.75F, 1F), passes("bloom").stream().map(e -> e.value("Progress")).toList());
        assertEquals(0.75F, passes("glow").get(0).value("Progress"));
        // Three more ticks step OUT through 0.5 and 0.25 to 0, which removes b and the glow.
        Game.tick(3);
        assertEquals(List.of(anonymous), ChainEventListener.activeEffects(), "faded out and removed");
        // Without a mode, forcing out the anonymous bloom from full HOLD also gives 0.75 after one
        // tick.
        ChainEventListener.forceOutAllTypes(ShaderEffectList.BLOOM);
        Game.tick(1);
        assertEquals(0.75F, passes("bloom").get(0).value("Progress"));
        // stopAllTypes removes the effect at once, with no fade.
        ChainEventListener.stopAllTypes(ShaderEffectList.BLOOM);
        assertEquals(List.of(), ChainEventListener.activeEffects());
    }

    @Test
    void missingChainJsonGivesNullAndRegistersNothing() throws Exception {
        // A second game on the same class path, whose class loader can't find the posterize chain.
        String hidden = "assets/slm_shaders/shaders/post/image/posterize.json";
        // Rebuilds the test class path as URLs for a loader whose parent is the platform loader.
        // host.Game and the mod classes therefore load a second time, with their own static state.
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] path = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) path[i] = new File(entries[i]).toURI().toURL();
        try (URLClassLoader loader = new URLClassLoader(path, ClassLoader.getPlatformClassLoader()) {
            @Override
            public URL getResource(String name) {
                // Hides only the posterize chain JSON; every other resource is looked up as usual.
                return name.equals(hidden) ? null : super.getResource(name);
            }
        }) {
            // Reflection is needed because the classes from this loader are distinct from the ones
            // this test compiled against.
            loader.loadClass("host.Game").getMethod("start", String[].class).invoke(null, (Object) new String[0]);
            Class<?> runner = loader.loadClass(PostChainEffectsRunner.class.getName());
            Class<?> listener = loader.loadClass(ChainEventListener.class.getName());
            // Posterize cannot build its chain, so runPosterize returns null and registers no
            // effect. The sharpen call then shows that one missing chain does not block the
            // others.
            assertNull(runner.getMethod("runPosterize", String.class, int.class, int.class, int.class, float.class, float.class)
                    .invoke(null, "p", 2, 1, 2, 4F, 1F));
            assertEquals(List.of(), listener.getMethod("activeEffects").invoke(null));
            assertTrue(runner.getMethod("runSharpen", String.class, int.class, int.class, int.class, float.class, float.class, float.class)
                    .invoke(null, "s", 2, 1, 2, 1F, 1F, 0.1F) != null, "other chains still load");
        }
    }

    @Test
    void impactFrameThresholdFollowsTheSceneBrightness() {
        // Each row is {red, green, blue, expected ImpactThreshold, expected CappedGrayscale}. A
        // black scene gives 0.34 and 0.01, a white scene gives 0.49 and 1.
        for (float[] scene : new float[][]{{0, 0, 0, 0.34F, 0.01F}, {1, 1, 1, 0.49F, 1F}}) {
            Game.setScene(scene[0], scene[1], scene[2]);
            // Ticks once on the new scene before the impact frame is started.
            Game.tick(1);
            run("impact_frame false");
            Game.tick(1);
            Frame.Entry impact = passes("impact_frame").get(0);
            assertEquals(scene[3], impact.value("ImpactThreshold"), 1e-5);
            assertEquals(scene[4], impact.value("CappedGrayscale"), 1e-5);
            // Clears the impact frame and ticks, so the next row starts with a fresh effect.
            stopAll();
        }
        // Puts the scene back to mid-grey after the loop.
        Game.setScene(0.5F, 0.5F, 0.5F);
    }

    @Test
    void projectToScreenPutsAPointAheadAtTheCentre() {
        ServerPlayer dev = Game.localPlayer();
        Vec3 eye = dev.getEyePosition();
        // Each row is a {yaw, pitch} pair. A point five blocks along the look vector must land at
        // the screen centre with a depth strictly between 0 and 1.
        for (float[] rot : new float[][]{{0, 0}, {90, 30}, {-135, -45}}) {
            dev.setRot(rot[0], rot[1]);
            Vec3 look = dev.getLookAngle();
            Vec3 screen = ShaderScreenHelper.projectToScreen(eye.add(5 * look.x, 5 * look.y, 5 * look.z));
            assertEquals(0.5, screen.x, 1e-4, "yaw " + rot[0]);
            assertEquals(0.5, screen.y, 1e-4, "yaw " + rot[0]);
            assertTrue(screen.z > 0 && screen.z < 1, "in front: " + screen);
            Vec2 normalized = ShaderScreenHelper.projectToScreenNormalized(eye.add(5 * look.x, 5 * look.y, 5 * look.z));
            // The normalized variant must equal the x and y of projectToScreen, cast to float.
            assertEquals(List.of((float) screen.x, (float) screen.y), List.of(normalized.x, normalized.y));
        }
        dev.setRot(0, 0);
        Vec3 upperRight = ShaderScreenHelper.projectToScreen(eye.add(-1, 1, 5));
        // At yaw 0, a point one block toward negative x and one block up must land right of and
        // above the centre, so screen y grows downward.
        assertTrue(upperRight.x > 0.5 && upperRight.y < 0.5, "west is right, up is top: " + upperRight);
    }
}
