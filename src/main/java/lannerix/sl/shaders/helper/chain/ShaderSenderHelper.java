/*
 * Sends a shader packet from the server to players chosen around a caster. sendFilteredShader
 * hands a per-target action to executeFilteredAction, which walks the entities within a radius,
 * optionally narrowed to players looking at the caster, and runs the action on each matching
 * player. A separate helper combines three counts into one value.
 */
package lannerix.sl.shaders.helper.chain;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

import lannerix.sl.library.util.helper.entity.EntityHelper;
import lannerix.sl.shaders.network.STCShaderPacket;

public class ShaderSenderHelper {

    private static void executeFilteredAction(
            Player player,
            float radius,
            boolean atLook,
            PlayerAction action
    ) {

        // Only acts for a server-side player; any other player makes this return without doing
        // anything.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        ServerLevel level = serverPlayer.serverLevel();

        if (atLook) {
            // In look mode the caster always passes, and other players pass only if the looking-at
            // query found them; that query runs once and is gathered into a set for the per-entity
            // check.
            List<LivingEntity> lookingAt = EntityHelper.getEntitiesLookingAtPlayer(player, level, radius, 60f);
            Set<ServerPlayer> lookingPlayers = new HashSet<>();

            for (LivingEntity e : lookingAt) {
                if (e instanceof ServerPlayer sp) lookingPlayers.add(sp);
            }

            EntityHelper.executeFunctionOnCasterAndEntitiesAABB(
                    player, level, radius, EntityHelper.TargetMethod.ALL, null, entity -> {
                        if (entity instanceof ServerPlayer target) {
                            if (target == player || lookingPlayers.contains(target)) {
                                action.accept(target);
                            }
                        }
                    });
        } else {
            EntityHelper.executeFunctionOnCasterAndEntitiesAABB(
                    player, level, radius, EntityHelper.TargetMethod.ALL, null, entity -> {
                        if (entity instanceof ServerPlayer target) {
                            action.accept(target);
                        }
                    });
        }

    }

    public static void sendFilteredShader(
            ServerPlayer player,
            STCShaderPacket payload,
            boolean atLook,
            float radius
    ) {
        executeFilteredAction(player, radius, atLook, target -> {
            // The same payload object is reused for every target, so its params are adjusted for
            // this target before it is sent.
            payload.params().targetAction(target);
            PacketDistributor.sendToPlayer(target, payload);
        });
    }

    @FunctionalInterface
    public interface PlayerAction {
        void accept(ServerPlayer p);
    }


    public static int calculateNightVision(int in, int hold, int out) {
            int nightVision = hold + in + out;
            // Sum of the three, minus one when the sum exceeds 2: 10, 20 and 5 give 34, while 1, 1
            // and 0 give 2.
            return (nightVision > 2) ? nightVision - 1 : nightVision;
    }


}
