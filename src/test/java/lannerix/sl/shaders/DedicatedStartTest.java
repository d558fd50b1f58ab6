package lannerix.sl.shaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import host.Game;
import host.Network;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticleInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import org.junit.jupiter.api.Test;

/** On the dedicated-server side only the common parts register. */
class DedicatedStartTest {
    @Test
    void registersNoClientOnlyClass() throws Exception {
        // Starts as a dedicated server: the common side only, with no client.
        Game.start("--dedicated");
        // The payload and particle counts match the client start in StartTest, so every payload
        // and particle type registers on both sides.
        assertEquals(7, Network.registered().size());
        assertEquals(22, BuiltInRegistries.PARTICLE_TYPE.keySet().size());
        // With no client there is no client command tree. The server tree still keeps all three of
        // its modules.
        assertNull(Game.clientDispatcher());
        assertEquals(Set.of("shader<STC>", "shader<Particles>", "shader<Lens>"), StartTest.modules(Game.serverDispatcher()));
        // The shader registries were never put on the mod bus, so a shader event reaches none of them.
        Game.modBus().post(new RegisterShadersEvent(new ResourceManager()));
        assertTrue(RegistryShaderParticleInstance.getInstance().isEmpty());
    }
}
