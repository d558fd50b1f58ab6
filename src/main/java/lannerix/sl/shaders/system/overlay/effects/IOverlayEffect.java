package lannerix.sl.shaders.system.overlay.effects;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.sl.shaders.listener.overlay.OverlayEventListener;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;
import lannerix.sl.shaders.system.overlay.handler.OverlayShaderHandler;

/**
 * Client-only: these effects hold render handlers and must not be loaded on a dedicated server.
 */
@OnlyIn(Dist.CLIENT)
public interface IOverlayEffect {

    /**
     * @return the string ID of the shader associated with this effect
     */
    String shaderId();

    /**
     * @return the type of this overlay effect, described by {@link OverlayEffectList}
     */
    OverlayEffectList effectType();

    /**
     * @return the handler associated with this overlay effect
     */
    OverlayShaderHandler overlayHandler();

    /**
     * Returns the {@link OverlayShaderHandler} controlling this effect.
     * If not overridden, returns {@link #overlayHandler()} by default.
     *
     * @return the handler for this effect
     */
    default OverlayShaderHandler getHandler() {
        return overlayHandler();
    }

    /**
     * Called when the effect should be disposed.
     * <p>
     * This convenience method should be called when the effect is no longer needed.
     * </p>
     */
    default void dispose() {
        // The effect is unregistered before the handler is closed, and closing only forces the
        // phase manager into its out phase.
        unRegisterEffect();
        overlayHandler().close();
    }

    /**
     * Unregisters this effect from the {@link OverlayEventListener}.
     */
    default void unRegisterEffect() {
        OverlayEventListener.unregister(this);
    }

    /**
     * Registers this effect with the {@link OverlayEventListener}.
     * <p>
     * This should be called inside the constructor when initializing an effect.
     * </p>
     */
    default void registerEffect() {
        // Call this once per instance, after all fields are set; the listener keeps a reference to
        // this effect.
        OverlayEventListener.registerHandler(this);
    }

}
