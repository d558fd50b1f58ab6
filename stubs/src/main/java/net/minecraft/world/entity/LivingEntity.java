// Stand-in for the game's LivingEntity: a named body with a position, a look direction and a bounding box.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    private final String name;
    private Vec3 position;
    private float yRot;
    private float xRot;

    public LivingEntity(String name, Vec3 position, float yRot, float xRot) {
        this.name = name;
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public String getScoreboardName() {
        return name;
    }

    public Vec3 position() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getEyeY() {
        // Fixed 1.62 for every entity and pose; the game's eye height varies with both.
        return position.y + 1.62;
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, getEyeY(), position.z);
    }

    /** The game's convention: yaw 0 looks along +Z, positive pitch looks down. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8, position.z + 0.3);
    }
}
