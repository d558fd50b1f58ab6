// Stand-in for the game's ParticleRenderType: the engine draws nothing of NO_RENDER itself.
package net.minecraft.client.particle;

public record ParticleRenderType(String name) {
    public static final ParticleRenderType NO_RENDER = new ParticleRenderType("NO_RENDER");
}
