/*
 * Checks the in/hold/out progress of ShaderPhaseManager. Each updateAndGetProgress call is one
 * tick: it returns the progress and runs the callback once when the track ends. finished counts
 * those callback runs, and the counts accumulate across the cases of one test method.
 */
package lannerix.sl.shaders.chains;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import lannerix.sl.shaders.system.ShaderPhaseManager;
import lannerix.sl.shaders.system.ShaderPhaseManager.ForceOutMode;
import org.junit.jupiter.api.Test;

/** The in/hold/out envelope every phased effect runs on: trigger's edge cases and the four force-out modes. */
class ShaderPhaseManagerTest {
    /**
     * JUnit makes a new instance for each test method, so this counter starts at 0 in every test.
     */
    private final AtomicInteger finished = new AtomicInteger();

    private float[] ticks(ShaderPhaseManager m, int n) {
        float[] out = new float[n];
        for (int i = 0; i < n; i++) out[i] = m.updateAndGetProgress(finished::incrementAndGet);
        return out;
    }

    private ShaderPhaseManager triggered(int in, int hold, int out) {
        ShaderPhaseManager m = new ShaderPhaseManager();
        m.trigger(in, hold, out);
        return m;
    }

    @Test
    void triggerClampsNegativeTimesAndStartsAtTheFirstNonEmptyPhase() {
        // The negative IN is clamped to 0 and HOLD is 0, so the track starts in OUT of 2. It
        // returns 0.5, then 0 as it finishes, then 0 while idle.
        ShaderPhaseManager m = triggered(-3, 0, 2);
        assertArrayEquals(new float[]{0.5F, 0F, 0F}, ticks(m, 3));
        assertEquals(1, finished.get(), "finishes once, then stays idle");
        assertFalse(m.isActive());

        m = triggered(0, 0, 0);
        assertFalse(m.isActive(), "all zeros leave it idle");
        // An idle tick returns 0 and does not run the callback, so the count stays at 1.
        assertArrayEquals(new float[]{0F}, ticks(m, 1));
        assertEquals(1, finished.get());

        // HOLD 2 gives 1 and 1, then an OUT of length 0 ends on the third tick with 0.
        assertArrayEquals(new float[]{1F, 1F, 0F}, ticks(triggered(0, 2, 0), 3), "hold only, out of length 0 ends at once");
        assertEquals(2, finished.get());

        // The state is reset before the callback, so the callback may start a new track.
        ShaderPhaseManager again = triggered(0, 0, 1);
        // The callback retriggers the track, and the manager is active afterwards.
        again.updateAndGetProgress(() -> again.trigger(0, 5, 0));
        assertTrue(again.isActive());
        assertArrayEquals(new float[]{1F}, ticks(again, 1));
    }

    @Test
    void forceOutModes() {
        ShaderPhaseManager m = triggered(4, 10, 4);
        ticks(m, 2);
        m.forceOut(ForceOutMode.FROM_CURRENT);
        // After two of four IN ticks the progress is 0.5. FROM_CURRENT then falls from 0.5 over an
        // OUT of 4, in steps of 0.25: 0.25, then 0.
        assertArrayEquals(new float[]{0.25F, 0F}, ticks(m, 2), "IN at 0.5 falls on from 0.5");
        assertEquals(1, finished.get());

        m = triggered(4, 10, 4);
        ticks(m, 1);
        m.forceOut(ForceOutMode.FROM_PEAK);
        assertArrayEquals(new float[]{0.75F, 0.5F, 0.25F, 0F}, ticks(m, 4), "falls from 1 whatever IN reached");

        m = triggered(2, 10, 2);
        ticks(m, 1);
        m.forceOut(ForceOutMode.SKIP_HOLD);
        assertArrayEquals(new float[]{1F, 0.5F, 0F}, ticks(m, 3), "IN completes, then OUT without HOLD");
        m = triggered(0, 10, 2);
        m.forceOut(ForceOutMode.SKIP_HOLD);
        // With IN at 0 the track is already in HOLD, so SKIP_HOLD goes straight to OUT: 0.5, then
        // 0.
        assertArrayEquals(new float[]{0.5F, 0F}, ticks(m, 2), "in HOLD: straight to OUT");

        m = triggered(1, Integer.MAX_VALUE, 2);
        assertArrayEquals(new float[]{1F, 1F, 1F}, ticks(m, 3), "endless hold");
        m.forceOut(ForceOutMode.QUEUED);
        assertArrayEquals(new float[]{1F, 0.5F, 0F}, ticks(m, 3), "QUEUED ends an endless hold after the current tick");
        m = triggered(0, 3, 1);
        m.forceOut(ForceOutMode.QUEUED);
        assertArrayEquals(new float[]{1F, 1F, 1F, 0F}, ticks(m, 4), "QUEUED lets a finite hold run out");

        m = triggered(0, 0, 4);
        ticks(m, 1);
        // Every mode is applied while in OUT, and the next value is still the plain OUT step of
        // 0.5.
        for (ForceOutMode mode : ForceOutMode.values()) m.forceOut(mode);
        assertArrayEquals(new float[]{0.5F}, ticks(m, 1), "OUT is left alone");
        m = new ShaderPhaseManager();
        m.forceOut();
        assertFalse(m.isActive(), "IDLE is left alone");
    }
}
