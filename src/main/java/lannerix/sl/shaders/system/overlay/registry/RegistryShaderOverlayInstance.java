/*
 * Loads one shader for each overlay effect when the client fires RegisterShadersEvent, and keeps
 * the results in a static map keyed by effect. get and getInstance only return shaders after
 * registerShaderInstances has run and the event has invoked its callbacks. Before that, lookups
 * return null.
 */
package lannerix.sl.shaders.system.overlay.registry;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

import lannerix.sl.shaders.system.overlay.OverlayEffectList;

public class RegistryShaderOverlayInstance {
    /**
     * An EnumMap keeps one slot per effect constant. getInstance hands out this same mutable map,
     * so callers see entries added later.
     */
    private static final Map<OverlayEffectList, ShaderInstance> SHADERS = new EnumMap<>(OverlayEffectList.class);
    @SubscribeEvent
    public static void registerShaderInstances(RegisterShadersEvent event) throws IOException {
        ResourceProvider provider = event.getResourceProvider();
        for(OverlayEffectList effect: OverlayEffectList.values()) {
            ShaderInstance shaderInstance = effect.buildShaderInstance(provider);
            // The map entry is written in the callback, not right after building, so the stored
            // instance is the one the event hands back once registration completes.
            event.registerShader(shaderInstance, (shader) -> SHADERS.put(effect, shader));
        }
    }
    public static ShaderInstance get(OverlayEffectList key) {
        return SHADERS.get(key);
    }
    public static Map<OverlayEffectList, ShaderInstance> getInstance() {
        return SHADERS;
    }
}
