/*
 * Turns a tick-counted IN, HOLD and OUT envelope into a progress value from 0 to 1 for a
 * client-side effect. trigger sets the three lengths and the starting phase, and each
 * updateAndGetProgress call advances one tick. Progress rises during IN, stays at 1 during HOLD
 * and falls during OUT. Finishing OUT resets the manager to IDLE before the callback runs.
 * forceOut reshapes a running envelope so it ends early, and reset clears all state.
 */
package lannerix.sl.shaders.system;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ShaderPhaseManager {

    public enum ForceOutMode {
        FROM_CURRENT,
        FROM_PEAK,
        SKIP_HOLD,
        QUEUED
    }

    private enum Phase { IDLE, IN, HOLD, OUT }

    private Phase currentPhase = Phase.IDLE;
    private int inTime, holdTime, outTime;
    private int phaseElapsed;
    private float lastProgress = 0f;

    public void trigger(int inTime, int holdTime, int outTime) {
        // Negative lengths are clamped to 0, so they act like skipped phases.
        this.inTime = Math.max(0, inTime);
        this.holdTime = Math.max(0, holdTime);
        this.outTime = Math.max(0, outTime);
        this.phaseElapsed = 0;
        this.lastProgress = 0f;
        // The first phase with a positive length is chosen: trigger(0, 20, 10) starts in HOLD,
        // while all zeros leaves the manager IDLE, so updates return 0 and never run the callback.
        this.currentPhase = (this.inTime > 0) ? Phase.IN :
                (this.holdTime > 0) ? Phase.HOLD :
                        (this.outTime > 0) ? Phase.OUT : Phase.IDLE;
    }

    public float updateAndGetProgress(Runnable onTrackFinished) {
        if (currentPhase == Phase.IDLE) return 0f;

        // The counter is incremented before progress is computed, so with inTime 10 the first IN
        // tick gives 0.1 and the tenth gives 1.0.
        phaseElapsed++;
        float progress = 0f;

        switch (currentPhase) {
            case IN:
                progress = (inTime == 0) ? 1.0f : (float)phaseElapsed / inTime;
                if (phaseElapsed >= inTime) {
                    // OUT is entered even when outTime is 0, and in that case it finishes on the
                    // next tick.
                    currentPhase = (holdTime > 0) ? Phase.HOLD : Phase.OUT;
                    phaseElapsed = 0;
                }
                break;
            case HOLD:
                progress = 1.0f;
                // A holdTime of Integer.MAX_VALUE holds until forceOut changes it.
                if (holdTime != Integer.MAX_VALUE && phaseElapsed >= holdTime) {
                    currentPhase = Phase.OUT;
                    phaseElapsed = 0;
                    queuedOut = false;
                }
                break;
            case OUT:
                // With outTime 20, the fifth OUT tick gives 1 - 5/20 = 0.75.
                progress = (outTime == 0) ? 0.0f : 1.0f - ((float)phaseElapsed / outTime);
                if (phaseElapsed >= outTime) {
                    // Resetting before the callback lets the callback call trigger again without
                    // the new state being wiped.
                    reset();
                    onTrackFinished.run();
                    return 0f;
                }
                break;
            default: break;
        }

        // FROM_CURRENT reads this value to start OUT at the current level.
        this.lastProgress = progress;
        return progress;
    }

    /**
     * QUEUED sets this flag, and it is cleared when HOLD passes to OUT or on reset.
     */
    private boolean queuedOut = false;
    public void forceOut(ForceOutMode mode) {
        switch (mode) {
            case FROM_CURRENT:
                // Zatrzymuje obecną animację IN lub kontynuuje HOLD i płynnie gasi efekt
                if (currentPhase == Phase.IN || currentPhase == Phase.HOLD) {
                    // For example, lastProgress 0.3 with outTime 20 sets the counter to 14, so the
                    // next OUT tick gives 1 - 15/20 = 0.25, continuing from the current level.
                    if (currentPhase == Phase.IN && outTime > 0) {
                        // Oblicza na podstawie progressu, o ile trzeba przesunąć fazę OUT
                        this.phaseElapsed = Math.round((1.0f - lastProgress) * outTime);
                    } else {
                        this.phaseElapsed = 0;
                    }
                    this.currentPhase = Phase.OUT;
                }
                break;
            case FROM_PEAK:
                // Wymusza, by animacja płynnie ucięła ze szczytu efektu (progress 1.0)
                if (currentPhase == Phase.IN || currentPhase == Phase.HOLD) {
                    // OUT restarts from full strength even if IN was only partway, so with outTime
                    // 10 the following ticks give 0.9, then 0.8, and so on.
                    this.lastProgress = 1.0f;
                    this.phaseElapsed = 0;
                    this.currentPhase = Phase.OUT;
                }
                break;
            case SKIP_HOLD:
                // Natychmiast odcina punkt stały HOLD
                if (currentPhase == Phase.IN) {
                    // With holdTime set to 0, IN passes straight into OUT when it completes.
                    this.holdTime = 0;
                }
                else if (currentPhase == Phase.HOLD) {
                    this.phaseElapsed = 0;
                    this.currentPhase = Phase.OUT;
                }
                break;
            case QUEUED:
                // Pozwala domyślnie dojść do końca, po czym próbuje wyłączyć w miarę płynnie
                if (currentPhase == Phase.IN || currentPhase == Phase.HOLD) {
                    this.queuedOut = true;
                    // Ogranicza HOLD do obecnego czasu, jeśli był wieczny
                    if (holdTime == Integer.MAX_VALUE) {
                        // During HOLD, the next tick then ends the hold. During IN, the hold lasts
                        // as many ticks as IN had already run. Finite holds play out unchanged.
                        this.holdTime = this.phaseElapsed;
                    }
                }
                break;
        }
    }

    public void forceOut() {
        forceOut(ForceOutMode.FROM_CURRENT);
    }

    public void reset() {
        this.currentPhase = Phase.IDLE;
        this.inTime = this.outTime = this.holdTime = this.phaseElapsed = 0;
        this.lastProgress = 0f;
        this.queuedOut = false;
    }

    public boolean isActive() { return currentPhase != Phase.IDLE; }
}
