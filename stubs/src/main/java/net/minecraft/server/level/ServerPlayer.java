// Stand-in for the game's ServerPlayer: a player in the server level with a permission level; only the local
// player has a client. Effects given to it are kept and printed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import host.Game;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    private final int permissionLevel;
    private final boolean hasClient;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name, Vec3 position, float yRot, float xRot, int permissionLevel, boolean hasClient) {
        super(name, position, yRot, xRot);
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.hasClient = hasClient;
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** Whether this player plays on the stand-in game's client (the local player). */
    public boolean hasClient() {
        return hasClient;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Always appends and returns true; the game merges same-type effects and can return false.
        effects.add(effect);
        Game.print("[" + getScoreboardName() + "] effect " + effect.effect().id() + " " + effect.duration() + " ticks");
        return true;
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }
}
