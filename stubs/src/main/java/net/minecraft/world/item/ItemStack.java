// Stand-in for the game's ItemStack: type only.
package net.minecraft.world.item;

public class ItemStack {
}
