/*
 * Gives any holder of a ShaderPhaseManager default methods that forward activity checks and forced
 * fade-outs to it, with the no-argument form using FROM_CURRENT.
 */
package lannerix.sl.shaders.system;

public interface IPhaseChain {

    ShaderPhaseManager phaseManager();

    default boolean isActive() {
        return phaseManager().isActive();
    }

    default void forceStartOutPhase() {
        phaseManager().forceOut();
    }

    default void forceStartOutPhase(ShaderPhaseManager.ForceOutMode mode) {
        phaseManager().forceOut(mode);
    }
}
