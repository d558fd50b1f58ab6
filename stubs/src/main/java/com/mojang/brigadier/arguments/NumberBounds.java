// Part of the Brigadier stand-in: the bounds check that the integer and float argument types share.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

final class NumberBounds {
    private NumberBounds() {
    }

    /** Returns the value read from start when it lies within [minimum, maximum]; else puts the cursor back and throws. */
    static <N extends Number> N check(String kind, N result, N minimum, N maximum, StringReader reader, int start)
            throws CommandSyntaxException {
        String bound = result.doubleValue() < minimum.doubleValue() ? "less than " + minimum
                : result.doubleValue() > maximum.doubleValue() ? "more than " + maximum : null;
        if (bound != null) {
            reader.setCursor(start);
            throw new CommandSyntaxException(kind + " must not be " + bound + ", found " + result, reader.getString(), start);
        }
        return result;
    }
}
