// Stand-in for the game's MobEffects: the night vision effect the impact frames give.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> NIGHT_VISION = new Holder<>(ResourceLocation.withDefaultNamespace("night_vision"), new MobEffect());

    private MobEffects() {
    }
}
