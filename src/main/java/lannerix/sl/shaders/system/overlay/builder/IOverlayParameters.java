package lannerix.sl.shaders.system.overlay.builder;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lannerix.sl.library.SLLNPI;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.shaders.network.STCOverlayPacket;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;
import lannerix.sl.shaders.system.overlay.effects.IOverlayEffect;

/**
 * Interface representing the parameters required to create an overlay effect.
 * <p>
 * Implementations define: <br>
 * - how to create client-side {@link IOverlayEffect}   <br>
 * - which {@link OverlayEffectList} it uses   <br>
 * - how to encode itself into {@link STCOverlayPacket}
 * </p>
 */
public interface IOverlayParameters {

    /**
     * Creates an instance of overlay effect on the client.
     * @param id effect id
     */
    IOverlayEffect create(@Nullable String id);

    /**
     * Creates an instance of overlay effect on the client without an id.
     */
    @OpaqueMethod
    IOverlayEffect create();

    /**
     * @return the type of overlay effect represented by this parameters.
     */
    OverlayEffectList effectType();

    /**
     * Creates a network packet for syncing this overlay to the client.
     *
     * @param id effect id
     * @return a new {@link STCOverlayPacket} with this parameters inside
     */
    STCOverlayPacket toSTCPacket(String id);

    /**
     * Sends this overlay to a player via server-to-client packet.
     *
     * @param player recipient
     * @param id effect id
     */
    default void sendSTC(@NotNull ServerPlayer player, String id) {
        // Builds a new packet on every call; the player must not be null.
        SLLNPI.sendToClient(player, toSTCPacket(id));
    }
    /**
     * Optionally apply effects on the target entity (server-side).
     *
     * @param target the entity receiving the overlay
     */
    default void targetAction(ServerPlayer target) {
        // optional default: do nothing
    }
}
