/*
 * Keeps a static client-side registry of chain effects and fans game events out to them: each
 * client tick, each level render stage and each screen render call the matching hook on every
 * registered effect's handler. Static helpers select effects by type and, where given, by id, and
 * then either dispose them or ask those that implement IPhaseChain to begin their out phase.
 * Effects enter through registerHandler and leave through unregister.
 */
package lannerix.sl.shaders.listener.chains;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import lannerix.sl.shaders.system.IPhaseChain;
import lannerix.sl.shaders.system.ShaderPhaseManager;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

@OnlyIn(Dist.CLIENT)
public class ChainEventListener {

    /**
     * Copy-on-write, so each loop walks a snapshot and an effect can unregister itself mid-loop
     * without a ConcurrentModificationException; an effect removed during a loop is still visited
     * later in that loop.
     */
    private static final List<IChainEffect> EFFECTS = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are not checked, so adding the same effect twice makes it receive every event
     * twice.
     */
    public static void registerHandler(IChainEffect effect) {
        EFFECTS.add(effect);
    }

    /**
     * CLIENTTICK
     * */

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        for(IChainEffect effect : EFFECTS) {
            effect.handler().onClientTick();
        }
    }

    /**
     * RENDER
     * */

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        for (IChainEffect effect : EFFECTS) {
            // The event fires once per render stage, so each handler gets several calls per frame
            // and must check the stage itself.
            effect.handler().onRender(event);
        }
    }

    /**
     * RESIZE
     * */

    @SubscribeEvent
    public static void onResize(ScreenEvent.Render.Post event) {
        // Runs after every screen render, not only when the window changes size, so a handler is
        // called each time a screen renders and must detect a size change itself.
        for (IChainEffect effect : EFFECTS) {
            effect.handler().onResize();
        }
    }

    /**
     * DISPOSE SOME EFFECT
     * */

    public static void stopEffectAs(ShaderEffectList type, String id) {

        for (IChainEffect effect : EFFECTS) {
            if(effect.effectType() == type) {
                final String shaderId = effect.shaderId();
                // An effect with a null id never matches, and a null id argument matches nothing.
                if(shaderId != null && shaderId.equals(id)) {
                    // Disposing also unregisters the effect.
                    effect.dispose();
                }
            }
        }

    }

    /**
     * DISPOSE EVERYTHING
     * */

    public static void stopAll() {
        for (IChainEffect effect : EFFECTS) {
            effect.dispose();
        }
    }

    /**
     * Disposes every effect of the given type, whatever its id.
     */
    public static void stopAllTypes(ShaderEffectList type) {
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() == type) {
                effect.dispose();
            }
        }
    }

    /**
     * force "out" all effects of a type
     * */

    public static void forceOutAllTypes(ShaderEffectList type) {
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() == type) {
                // Effects of this type that do not implement IPhaseChain are skipped, not
                // disposed.
                if (effect instanceof IPhaseChain phase) {
                    phase.forceStartOutPhase();
                }
            }
        }
    }

    /**
     * Same as the overload above, but passes the mode through to each phase chain.
     */
    public static void forceOutAllTypes(ShaderEffectList type, ShaderPhaseManager.ForceOutMode forceOutMode) {
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() == type) {
                if (effect instanceof IPhaseChain phase) {
                    phase.forceStartOutPhase(forceOutMode);
                }
            }
        }
    }

    /**
     * force "out" the effects of a type with the given id
     * */

    public static void forceOutEffectAs(ShaderEffectList type, String id) {

        for (IChainEffect effect : EFFECTS) {
            if(effect.effectType() != type) continue;
            final String shaderId = effect.shaderId();
            if(shaderId == null) continue;

            if (effect instanceof IPhaseChain phase) {
                if(shaderId.equals(id)) {
                    phase.forceStartOutPhase();
                }
            }

        }

    }

    public static void forceOutEffectAs(ShaderEffectList type, String id, ShaderPhaseManager.ForceOutMode forceOutMode) {

        for (IChainEffect effect : EFFECTS) {
            if(effect.effectType() != type) continue;
            final String shaderId = effect.shaderId();
            if(shaderId == null) continue;

            if (effect instanceof IPhaseChain phase) {
                if(shaderId.equals(id)) {
                    phase.forceStartOutPhase(forceOutMode);
                }
            }

        }

    }

    /**
     * get effect out
     * */
    public static void unregister(IChainEffect effect) {
        EFFECTS.remove(effect);
    }

    /**
     * Returns an unmodifiable copy, so callers cannot change the registry through it.
     */
    public static List<IChainEffect> activeEffects() {
        return List.copyOf(EFFECTS);
    }

}
