// Stand-in for NeoForge's PacketDistributor: sends payloads through the stand-in game's network.
package net.neoforged.neoforge.network;

import host.Network;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Network.sendToPlayer(player, payload);
        for (CustomPacketPayload p : payloads) Network.sendToPlayer(player, p);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Network.sendToServer(payload);
        for (CustomPacketPayload p : payloads) Network.sendToServer(p);
    }
}
