/*
 * Registers client-only chat commands under sl, module and shader<Overlay-Local> that start or
 * cancel local screen overlay effects. The run vignette path gathers fade-in, hold and fade-out
 * times, a strength and a color, then hands them to OverlayEffectsRunner.runVignette. The cancel
 * path takes an effect type name, resolves it to an OverlayEffectList constant, and passes that to
 * OverlayEventListener.stopAllTypes.
 */
package lannerix.sl.shaders.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBArgumentType;
import lannerix.sl.shaders.api.OverlayEffectsRunner;
import lannerix.sl.shaders.listener.overlay.OverlayEventListener;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

/**
 * Marked client-only. Its handler listens for RegisterClientCommandsEvent, so these commands go to
 * the client command dispatcher, not the server's.
 */
@OnlyIn(Dist.CLIENT)
public class ShaderOverlayLocalCommands {
    /* Register */

    @SubscribeEvent
    public static void registerCommandEvent(RegisterClientCommandsEvent event) {
        registerClient(event.getDispatcher());
    }

    private static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher) {
        
        // The level-2 permission check is applied to the client-side command source.
        dispatcher.register(literal("sl").requires(src -> src.hasPermission(2)).then(literal("module").then(registerShaderCommands())));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerShaderCommands() {
        
        return literal("shader<Overlay-Local>")
                .then(literal("run").then(registerVignetteCommand()))
                .then(literal("cancel").then(argument("type", StringArgumentType.string()).suggests(OverlayEffectList.OVERLAY_LIST).executes(ctx -> {
                    // The suggestions only hint, so any string reaches this point.
                    String effect = StringArgumentType.getString(ctx, "type");

                    // The name is upper-cased with the root locale and resolved with Enum.valueOf.
                    // An unknown name throws IllegalArgumentException and never reaches
                    // stopAllTypes.
                    OverlayEventListener.stopAllTypes(OverlayEffectList.valueOf(effect.toUpperCase(Locale.ROOT)));
                    return 1;
                })));


    } 

    private static ArgumentBuilder<CommandSourceStack, ?> registerVignetteCommand() {

        // The three times are integers of at least 0 and the strength is a float of at least 0.
        // All are validated by Brigadier before the executor runs.
        return literal("vignette").then(argument("TimeIn", IntegerArgumentType.integer(0))
                .then(argument("TimeHold", IntegerArgumentType.integer(0))
                        .then(argument("TimeOut", IntegerArgumentType.integer(0))
                                .then(argument("strength", FloatArgumentType.floatArg(0.0f))
                                        .then(argument("color", RGBArgumentType.rgb())
                                                .executes(ctx -> {
                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                    float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                    RGB color = RGBArgumentType.getRGB(ctx, "color");

                                                    return triggerVignette(timeIn, timeHold, timeOut, strength, color);
                                                }))))));
    }

    private static int triggerVignette(int shaderInTime, int shaderHoldTime, int shaderOutTime,
            float shaderStrength, RGB color) {

        // Passes null as the first argument unchanged. The method returns 1 whatever runVignette
        // does.
        OverlayEffectsRunner.runVignette(null, shaderInTime, shaderHoldTime, shaderOutTime,
                shaderStrength, color);

        return 1;
    }

}
