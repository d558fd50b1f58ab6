/*
 * Builds one shader program for each ParticleEffectList constant when the client registers
 * shaders. Each loaded ShaderInstance is kept in a static enum-keyed map that get and getInstance
 * read. The map is filled only through the registerShader callbacks, so get returns null for any
 * effect before that, and getInstance hands out the live map rather than a copy.
 */
package lannerix.sl.shaders.system.particles.registry;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

import lannerix.sl.shaders.system.particles.ParticleEffectList;

public class RegistryShaderParticleInstance {
    private static final Map<ParticleEffectList, ShaderInstance> SHADERS = new EnumMap<>(ParticleEffectList.class);

    @SubscribeEvent
    public static void registerShaderInstances(RegisterShadersEvent event) throws IOException {
        ResourceProvider provider = event.getResourceProvider();

        for (ParticleEffectList effect : ParticleEffectList.values()) {
            ShaderInstance shaderInstance = effect.buildShaderInstance(provider);

            // The entry is written from the callback rather than from shaderInstance directly, so
            // the map holds whatever instance the event passes back.
            event.registerShader(shaderInstance,
                    shader -> SHADERS.put(effect, shader)
            );
        }
    }

    public static ShaderInstance get(ParticleEffectList key) {
        return SHADERS.get(key);
    }

    public static Map<ParticleEffectList, ShaderInstance> getInstance() {
        return SHADERS;
    }
}
