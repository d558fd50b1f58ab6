// Stand-in for the game's MobEffectInstance: an effect with its duration and display flags.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * A record here; the game's class names these getEffect, getDuration and so on.
 */
public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
                                boolean showIcon) {
}
