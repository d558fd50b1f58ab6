// Stand-in for the game's PostPass: one program of a post chain.
package net.minecraft.client.renderer;

public class PostPass {
    private final EffectInstance effect;

    public PostPass(EffectInstance effect) {
        this.effect = effect;
    }

    public EffectInstance getEffect() {
        return effect;
    }
}
