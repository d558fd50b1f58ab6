// Part of the stand-in game: the payload channel. A payload goes through its registered stream codec into a real
// netty buffer and is decoded on the other side, as the game does even in single player; its handler runs with a
// context whose work is queued for the receiving side's next tick. Each send is printed as [to NAME] id (n bytes).
package host;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class Network {
    private record Channel<T extends CustomPacketPayload>(boolean toClient, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        void deliver(CustomPacketPayload payload, String to, boolean handled, Player player) {
            @SuppressWarnings("unchecked") T typed = (T) payload;
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, typed);
            Game.print("[to " + to + "] " + payload.type().id() + " (" + buf.readableBytes() + " bytes)");
            if (handled) handler.handle(codec.decode(buf), new Context(toClient, player));
        }
    }

    private record Context(boolean client, Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            Runnable work = () -> {
                try {
                    task.run();
                    done.complete(null);
                } catch (Throwable t) {
                    done.completeExceptionally(t);
                }
            };
            if (client) Game.queueClient(work);
            else Game.queueServer(work);
            return done;
        }
    }

    private static final Map<ResourceLocation, Channel<?>> CHANNELS = new LinkedHashMap<>();

    private Network() {
    }

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, boolean toClient, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CHANNELS.put(type.id(), new Channel<>(toClient, codec, handler));
    }

    /** The registered payload ids. */
    public static Set<ResourceLocation> registered() {
        return CHANNELS.keySet();
    }

    private static Channel<?> channel(CustomPacketPayload payload, boolean toClient) {
        Channel<?> channel = CHANNELS.get(payload.type().id());
        if (channel == null || channel.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toClient ? "client" : "server"));
        }
        return channel;
    }

    /** Only the local player has a client that decodes and handles the payload. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        channel(payload, true).deliver(payload, player.getScoreboardName(), player.hasClient(), player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        channel(payload, false).deliver(payload, "server", true, Game.localPlayer());
    }
}
