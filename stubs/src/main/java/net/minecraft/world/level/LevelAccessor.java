// Stand-in for the game's LevelAccessor: which side a level lives on.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean isClientSide();
}
