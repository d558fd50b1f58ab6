// Stand-in for the game's Vec3Argument: three numbers; with centring, whole x and z numbers move to the block centre.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3> {
    private final boolean centerCorrect;

    private Vec3Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    public static Vec3Argument vec3() {
        return new Vec3Argument(true);
    }

    public static Vec3Argument vec3(boolean centerCorrect) {
        return new Vec3Argument(centerCorrect);
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Vec3.class);
    }

    @Override
    public Vec3 parse(StringReader reader) throws CommandSyntaxException {
        double x = coordinate(reader, true);
        reader.skipWhitespace();
        double y = coordinate(reader, false);
        reader.skipWhitespace();
        double z = coordinate(reader, true);
        return new Vec3(x, y, z);
    }

    /**
     * Plain numbers only; the game also takes ~ and ^ relative coordinates.
     */
    private double coordinate(StringReader reader, boolean centred) throws CommandSyntaxException {
        int start = reader.getCursor();
        double value = reader.readDouble();
        boolean whole = reader.getString().substring(start, reader.getCursor()).indexOf('.') < 0;
        return centred && centerCorrect && whole ? value + 0.5 : value;
    }
}
