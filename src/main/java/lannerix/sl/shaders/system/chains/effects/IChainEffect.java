/*
 * Defines a running post-processing effect: its id, type, PostChain and event handler. Default
 * methods register it with ChainEventListener and tear it down.
 */
package lannerix.sl.shaders.system.chains.effects;

import net.minecraft.client.renderer.PostChain;

import lannerix.sl.shaders.listener.chains.ChainEventListener;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.handler.ShaderEventHandler;

public interface IChainEffect {
    String shaderId();
    ShaderEffectList effectType();
    PostChain chain();
    ShaderEventHandler handler();
    default ShaderEventHandler getHandler() {
        return handler();
    }

    /**
     * Unregisters the effect first, so the listener drops it before its chain is closed.
     */
    default void dispose() {
        unRegisterEffect();
        this.chain().close();
    }

    default void unRegisterEffect() {
        ChainEventListener.unregister(this);
    }

    default void registerEffect() {
        ChainEventListener.registerHandler(this);
    }
}
