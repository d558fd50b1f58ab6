// Stand-in for the game's MobEffect: type only.
package net.minecraft.world.effect;

public class MobEffect {
}
