/*
 * Lists the outline shapes a lens particle can take, with a codec keyed by constant name and a
 * list of command suggestions.
 */
package lannerix.sl.shaders.system.lens.particles.data;

import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

import lannerix.sl.library.annotations.Internal;
import lannerix.sl.library.util.data.codec.EnumCodecs;

public enum LensParticleShape {
    CIRCLE,
    SQUARE,
    LINE_X,
    LINE_Y,
    RECTANGLE,
    TRIANGLE,
    OVAL,
    RING,
    PENTAGON,
    HEXAGON,
    OCTAGON,
    RHOMBUS,
    CAPSULE,
    ARROW;

    /**
     * The key is each constant's name in upper case, e.g. LINE_X, so renaming a constant changes
     * its stored key.
     */
    public static final Codec<LensParticleShape> CODEC = EnumCodecs.byId(LensParticleShape.values(), e -> e.name().toUpperCase(Locale.ROOT));

    /**
     * Offers the same names in lower case, e.g. "line_x", in the order the constants are declared.
     */
    @Internal
    public static final SuggestionProvider<CommandSourceStack> PARTICLE_SHAPES = (ctx, builder) -> SharedSuggestionProvider.suggest(Arrays.stream(values())
            .map(Enum::name)
            .map(name -> name.toLowerCase(Locale.ROOT)).toList(), builder);
}
