// Stand-in for the SL library's colour argument: three integers 0-255 separated by spaces.
package lannerix.sl.library.util.data.color;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

public final class RGBArgumentType implements ArgumentType<RGB> {
    private RGBArgumentType() {
    }

    public static RGBArgumentType rgb() {
        return new RGBArgumentType();
    }

    public static RGB getRGB(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, RGB.class);
    }

    @Override
    public RGB parse(StringReader reader) throws CommandSyntaxException {
        int r = channel(reader);
        reader.skipWhitespace();
        int g = channel(reader);
        reader.skipWhitespace();
        int b = channel(reader);
        return new RGB(r, g, b);
    }

    private static int channel(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value < 0 || value > 255) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Colour channel must be between 0 and 255, found " + value);
        }
        return value;
    }
}
