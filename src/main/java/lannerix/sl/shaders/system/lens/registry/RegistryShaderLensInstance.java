package lannerix.sl.shaders.system.lens.registry;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

import lannerix.sl.shaders.system.lens.LensEffectList;

/**
 * Registers all lens post effect {@link ShaderInstance} vertex / fragment shaders.
 *
 * <p>Uses {@link RegisterShadersEvent} to capture and store compiled shaders for later use
 * via {@link #getInstance()}</p>
 */
public class RegistryShaderLensInstance {
    /**
     * EnumMap gives one slot per effect. A rebuild replaces the previous shader for that effect
     * rather than adding a second one.
     */
    private static final Map<LensEffectList, ShaderInstance> SHADERS = new EnumMap<>(LensEffectList.class);

    @SubscribeEvent
    public static void registerShaderInstances(RegisterShadersEvent event) throws IOException {
        // The resource provider is taken once and shared across all effects.
        ResourceProvider provider = event.getResourceProvider();

        for (LensEffectList effect : LensEffectList.values()) {
            // An IOException from any effect stops the loop, so effects after it stay unregistered
            // until the next run.
            ShaderInstance shaderInstance = effect.buildShaderInstance(provider);
            // The map is filled only from the event's load callback, not by the
            // buildShaderInstance call itself.
            event.registerShader(shaderInstance, shader -> SHADERS.put(effect, shader));
        }
    }

    /**
     * Returns the {@link ShaderInstance} of the given {@link LensEffectList}.
     *
     * @param key key of the enum
     * @return the shader instance of the enum, null if none is registered for it.
     */
    public static ShaderInstance get(LensEffectList key) {
        // Returns null until that effect's shader has been loaded.
        return SHADERS.get(key);
    }

    /**
     * @return the map of all registered instances.
     */
    public static Map<LensEffectList, ShaderInstance> getInstance() {
        // This is the live internal map, not a copy, so callers see later reloads and can change
        // its contents.
        return SHADERS;
    }
}
