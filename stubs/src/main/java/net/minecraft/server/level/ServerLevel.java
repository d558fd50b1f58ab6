// Stand-in for the game's ServerLevel: knows its players, and sends particles to those within 32 blocks, encoded
// with their type's stream codec; the local player's client decodes and spawns them as the game does.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import host.Game;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class ServerLevel implements LevelAccessor {
    private final List<ServerPlayer> players = new ArrayList<>();

    @Override
    public boolean isClientSide() {
        return false;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer player : players) {
            if (player.position().distanceTo(new Vec3(x, y, z)) > 32.0) continue;
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec(options).encode(buf, options);
            sent++;
            // The game sends a packet to each nearby player. Here a player without a client only
            // gets a printed line, and the local player's particles are decoded and queued
            // directly.
            if (!player.hasClient()) {
                Game.print("[to " + player.getScoreboardName() + "] " + BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()) + " (" + buf.readableBytes() + " bytes)");
                continue;
            }
            T decoded = codec(options).decode(buf);
            Game.queueClient(() -> Game.spawnParticles(decoded, x, y, z, count, dx, dy, dz, speed));
        }
        return sent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> StreamCodec<? super RegistryFriendlyByteBuf, T> codec(T options) {
        return ((ParticleType<T>) options.getType()).streamCodec();
    }
}
