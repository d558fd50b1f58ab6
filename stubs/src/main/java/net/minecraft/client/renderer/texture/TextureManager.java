// Stand-in for the game's TextureManager: type only.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
