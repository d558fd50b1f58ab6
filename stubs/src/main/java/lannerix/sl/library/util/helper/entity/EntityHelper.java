// Stand-in for the SL library's entity selection helpers, working on the players of a server level.
package lannerix.sl.library.util.helper.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class EntityHelper {
    private EntityHelper() {
    }

    public enum TargetMethod {
        ALL
    }

    /** Living entities within radius of the caster whose look lies within the cone (half of it either side) toward the caster. */
    public static List<LivingEntity> getEntitiesLookingAtPlayer(Player caster, ServerLevel level, float radius, float coneDegrees) {
        List<LivingEntity> looking = new ArrayList<>();
        double maxAngle = Math.toRadians(coneDegrees / 2.0);
        for (LivingEntity entity : level.players()) {
            if (entity == caster || entity.position().distanceTo(caster.position()) > radius) continue;
            Vec3 toCaster = caster.getEyePosition().subtract(entity.getEyePosition()).normalize();
            double cos = Math.max(-1.0, Math.min(1.0, entity.getLookAngle().dot(toCaster)));
            if (Math.acos(cos) <= maxAngle) looking.add(entity);
        }
        return looking;
    }

    /** Runs the action once on the caster, then once on every other living entity in the box of half-size radius around it. */
    public static void executeFunctionOnCasterAndEntitiesAABB(Player caster, ServerLevel level, float radius, TargetMethod method,
                                                              @Nullable LivingEntity target, Consumer<LivingEntity> action) {
        action.accept(caster);
        var area = caster.getBoundingBox().inflate(radius);
        for (LivingEntity entity : level.players()) {
            if (entity != caster && entity.getBoundingBox().intersects(area)) action.accept(entity);
        }
    }
}
