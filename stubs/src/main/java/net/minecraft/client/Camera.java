// Stand-in for the game's Camera: at the local player's eyes, turned as the player looks
// (the game's convention: yaw 0 looks along +Z, positive pitch looks down).
package net.minecraft.client;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private final Supplier<LivingEntity> entity;

    public Camera(Supplier<LivingEntity> entity) {
        this.entity = entity;
    }

    public Vec3 getPosition() {
        return entity.get().getEyePosition();
    }

    public float getXRot() {
        return entity.get().getXRot();
    }

    public float getYRot() {
        return entity.get().getYRot();
    }

    /**
     * A new quaternion each call; the game's Camera returns its stored one.
     */
    public Quaternionf rotation() {
        return new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(getYRot()), -(float) Math.toRadians(getXRot()), 0.0F);
    }
}
