// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    /**
     * The game's constructor takes a level, block position, yaw and profile.
     */
    public Player(String name, Vec3 position, float yRot, float xRot) {
        super(name, position, yRot, xRot);
    }
}
