/*
 * Starts the mod once for every test in the class, then checks what that start registered: the
 * payload channels, the particle types, and the command modules on the client and server
 * dispatchers. It also checks how typed commands and tab suggestions behave. The dedicated-server
 * test reuses the static modules helper to list the children under "sl module".
 */
package lannerix.sl.shaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.brigadier.tree.CommandNode;

import host.Game;
import host.Network;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts the mod as the launcher does and checks what the start registers. */
class StartTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    /**
     * Walks root, then "sl", then "module", and returns the names of that node's children as a
     * set. Brigadier's getChild returns null when a child is absent, so a dispatcher without these
     * two nodes fails with a NullPointerException rather than returning an empty set.
     */
    static Set<String> modules(com.mojang.brigadier.CommandDispatcher<CommandSourceStack> dispatcher) {
        CommandNode<CommandSourceStack> module = dispatcher.getRoot().getChild("sl").getChild("module");
        return module.getChildren().stream().map(CommandNode::getName).collect(Collectors.toSet());
    }

    @Test
    void registersPayloadsParticleTypesAndCommandRoots() {
        // Compares only the path part of each registered id, so the namespace is not checked here.
        assertEquals(Set.of("cts_shader", "stc_shader", "stc_shader_cancel", "stc_shader_cancel_all", "stc_overlay",
                        "stc_overlay_cancel", "stc_overlay_cancel_all"),
                Network.registered().stream().map(ResourceLocation::getPath).collect(Collectors.toSet()));
        assertEquals(22, BuiltInRegistries.PARTICLE_TYPE.keySet().size());
        assertNotNull(BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.fromNamespaceAndPath("slm_shaders", "lightning")));
        // The client and server dispatchers hold different module roots, and no root appears in
        // both sets.
        assertEquals(Set.of("shader<Local>", "shader<CTS>", "shader<Overlay-Local>"), modules(Game.clientDispatcher()));
        assertEquals(Set.of("shader<STC>", "shader<Particles>", "shader<Lens>"), modules(Game.serverDispatcher()));
    }

    @Test
    void typedCommandRunsAndBadInputFailsWithoutThrowing() {
        assertTrue(Game.command("/sl module shader<Local> cancel BLOOM"));
        // An unknown effect name or an unknown module makes Game.command return false instead of
        // throwing.
        assertEquals(false, Game.command("/sl module shader<Local> cancel NOT_AN_EFFECT"));
        assertEquals(false, Game.command("/sl module nothing"));
    }

    @Test
    void tabOffersTheLensShapesAndCancelTypesThatStartWithTheTypedToken() {
        assertEquals(List.of("rectangle", "ring", "rhombus"), Game.suggest("/sl module shader<Lens> simple effect shining 1 40 0 false r"));
        // Lowercase "co" matches uppercase constants, so prefix matching ignores case. The
        // expected order is not alphabetical, so the list keeps the order in which the suggestions
        // are offered.
        assertEquals(List.of("COLOR_OVERLAY", "COLORED_IMPACT_FRAME", "COLOR_WAVE_DISTORTION", "COLOR_GRADE"),
                Game.suggest("/sl module shader<Local> cancel co"));
        assertEquals(List.of(), Game.suggest("/sl module shader<Local> cancel zz"));
    }
}
