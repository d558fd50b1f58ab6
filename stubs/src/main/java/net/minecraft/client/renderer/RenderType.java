// Stand-in for the game's RenderType: a named render state that buffers are grouped by.
package net.minecraft.client.renderer;

public record RenderType(String name) {
}
