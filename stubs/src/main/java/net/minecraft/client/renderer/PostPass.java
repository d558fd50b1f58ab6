// Stand-in for the game's PostPass: one program run from an input target into an output target.
package net.minecraft.client.renderer;

public class PostPass {
    private final EffectInstance effect;
    public final String inTarget;
    public final String outTarget;

    public PostPass(EffectInstance effect, String inTarget, String outTarget) {
        this.effect = effect;
        this.inTarget = inTarget;
        this.outTarget = outTarget;
    }

    public EffectInstance getEffect() {
        return effect;
    }

    public void close() {
        effect.close();
    }
}
