// Stand-in for the game's TextureAtlasSprite: a named sprite's place (UVs) on its atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name, float getU0, float getV0, float getU1, float getV1) {
}
