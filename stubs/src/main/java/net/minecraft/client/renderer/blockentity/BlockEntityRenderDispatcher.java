// Stand-in for the game's BlockEntityRenderDispatcher: type only.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
