/*
 * Builds the client-side chat command tree that starts and stops screen shader effects. When the
 * client command registration event fires, the whole tree is added under sl module shader<CTS>,
 * with a permission-level-2 check on the root literal. Each of the twenty-one run subcommands is a
 * chain of typed Brigadier arguments. Its executes lambda reads the arguments back by name and
 * forwards them to a matching trigger method, which packs them into an effect-specific params
 * object and calls sendCTS with the task id. The cancel branch parses an effect type and asks
 * ChainEventListener to stop effects, either for one task id or for the type as a whole. The class
 * holds no fields, and every method is static, so each command run is independent of the others.
 */
package lannerix.sl.shaders.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBArgumentType;
import lannerix.sl.shaders.listener.chains.ChainEventListener;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.builder.AdvancedChromaticAberrationParams;
import lannerix.sl.shaders.system.chains.builder.BiColorOverlayParams;
import lannerix.sl.shaders.system.chains.builder.BloomParams;
import lannerix.sl.shaders.system.chains.builder.CRTScanFilterParams;
import lannerix.sl.shaders.system.chains.builder.ChromaticAberrationParams;
import lannerix.sl.shaders.system.chains.builder.ColorGradeParams;
import lannerix.sl.shaders.system.chains.builder.ColorOverlayParams;
import lannerix.sl.shaders.system.chains.builder.ColorWaveDistortionParams;
import lannerix.sl.shaders.system.chains.builder.ColoredImpactFrameParams;
import lannerix.sl.shaders.system.chains.builder.FocusBlurParams;
import lannerix.sl.shaders.system.chains.builder.GlowParams;
import lannerix.sl.shaders.system.chains.builder.HueRotationParams;
import lannerix.sl.shaders.system.chains.builder.ImpactFrameParams;
import lannerix.sl.shaders.system.chains.builder.NoiseOverlayParams;
import lannerix.sl.shaders.system.chains.builder.PhaseNoiseParams;
import lannerix.sl.shaders.system.chains.builder.PosterizeParams;
import lannerix.sl.shaders.system.chains.builder.RadialBlurInParams;
import lannerix.sl.shaders.system.chains.builder.RadialBlurOutParams;
import lannerix.sl.shaders.system.chains.builder.ScreenDistortionParams;
import lannerix.sl.shaders.system.chains.builder.SharpenParams;
import lannerix.sl.shaders.system.chains.builder.WaveDistortionParams;

/**
 * The class exists only on the physical client, so it is stripped from dedicated-server builds.
 * Code that loads on both sides must not reference it directly.
 */
@OnlyIn(Dist.CLIENT)
public class ShaderCTSCommands {
    /**
     * Receives the client command registration event and hands its dispatcher to registerClient,
     * the only route into the builders below. Because the method is static, NeoForge calls it only
     * when the class object itself, not an instance, is registered with an event bus.
     */
    @SubscribeEvent
    public static void registerCommandEvent(RegisterClientCommandsEvent event) {
        // The dispatcher supplied by this event collects client commands. The tree built here
        // therefore goes into that dispatcher and not into a server command dispatcher.
        registerClient(event.getDispatcher());
    }

    /**
     * Creates the root literal sl and attaches a requires predicate to it. Brigadier checks
     * requires before parsing or suggesting a node's children, so any source for which
     * hasPermission(2) is false cannot use sl or anything beneath it, including run and cancel.
     */
    private static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier's register adds the built literal as a child of the dispatcher root. If a
        // child with the same name already exists, it is merged into that child rather than
        // replacing it. A second registration of sl elsewhere would therefore combine its children
        // with module here instead of failing.
        dispatcher.register(Commands.literal("sl")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("module")
                        .then(registerShaderCommands())
                )
        );
    }

    /**
     * Returns an unbuilt shader<CTS> literal with two branches: run, whose children each start one
     * effect, and cancel, which stops effects by type. Brigadier matches a literal character for
     * character, so users must type the angle brackets as part of the word.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerShaderCommands() {
        // Each register call below adds one literal child under run. Brigadier stores children by
        // name, so two effects registered under the same literal would be merged into one node
        // without an error. Every literal in this list must stay distinct.
        return Commands.literal("shader<CTS>")
                .then(
                        Commands.literal("run")
                                .then(registerRadialBlurInCommand())
                                .then(registerRadialBlurOutCommand())
                                .then(registerNoiseOverlayCommand())
                                .then(registerColorOverlayCommand())
                                .then(registerImpactFrameCommands())
                                .then(registerChromaticAberrationCommand())
                                .then(registerAdvancedChromaticAberrationCommand())
                                .then(registerFocusBlurCommand())
                                .then(registerNoiseDistortionCommand())
                                .then(registerBiColorCommand())
                                .then(registerCRTFilterCommand())
                                .then(registerGlowOverlayCommand())
                                .then(registerSharpenCommand())
                                .then(registerColoredImpactFrameCommands())
                                .then(registerWaveDistortionCommand())
                                .then(registerHueRotationCommand())
                                .then(registerColorGradeCommand())
                                .then(registerScreenDistortionCommand())
                                .then(registerColorWaveDistortionCommand())
                                .then(registerPosterizeCommand())
                                .then(registerBloomCommand())
                )
                .then(
                        Commands.literal("cancel")
                                .then(
                                        Commands.argument("type", StringArgumentType.string())
                                                .suggests(ShaderEffectList.SHADER_LIST)
                                                .then(
                                                        Commands.argument("taskId", StringArgumentType.string())
                                                                .executes(ctx -> {
                                                                    // Upper-cases the typed name with Locale.ROOT before
                                                                    // Enum.valueOf, so lower-case input can match
                                                                    // upper-case constant names whatever the JVM default
                                                                    // locale is. Under a Turkish default locale, plain
                                                                    // toUpperCase would map i to a dotted capital and
                                                                    // miss the constant. valueOf throws
                                                                    // IllegalArgumentException for a name with no
                                                                    // constant, and this lambda does not catch it. The
                                                                    // suggestions on type only offer choices and do not
                                                                    // restrict what is accepted.
                                                                    ShaderEffectList effect = ShaderEffectList.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
                                                                    // Both children of cancel are arguments named type.
                                                                    // Brigadier's addChild merges the second into the
                                                                    // first, and the merged node keeps this taskId child
                                                                    // while taking the second node's executes. As a
                                                                    // result, cancel <type> runs stopAllTypes and cancel
                                                                    // <type> <taskId> reaches this lambda. taskId uses
                                                                    // the quotable string type, so an id containing
                                                                    // spaces must be quoted.
                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                    // Passes both the parsed type and the id to
                                                                    // ChainEventListener. Which running effect, if any,
                                                                    // is stopped is decided there.
                                                                    ChainEventListener.stopEffectAs(effect, taskId);
                                                                    // Brigadier treats the returned int as the command's
                                                                    // result. This lambda returns 1 unconditionally and
                                                                    // does not use any outcome of the stop call.
                                                                    return 1;
                                                                })
                                                )
                                )
                                .then(
                                        Commands.argument("type", StringArgumentType.string())
                                                .suggests(ShaderEffectList.SHADER_LIST)
                                                .executes(ctx -> {
                                                    // Repeats the parse from the other branch because
                                                    // each executes lambda sees only its own context. An
                                                    // unknown name again ends in the
                                                    // IllegalArgumentException thrown by valueOf.
                                                    ShaderEffectList effect = ShaderEffectList.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
                                                    // Only the type is passed here, with no task id to
                                                    // narrow the call. The scope of what gets stopped is
                                                    // left to stopAllTypes.
                                                    ChainEventListener.stopAllTypes(effect);
                                                    return 1;
                                                })
                                )
                );
    }

    // ==========================================
    // Register Specific Shader Commands
    // ==========================================

    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurInCommand() {
        // Argument chain for radial_blur_in. Only the deepest node, atLook, carries executes, so
        // input that stops earlier reaches a node without a command and the dispatcher rejects it
        // as unknown or incomplete. The three times accept 0 and up to the int maximum, strength
        // and effectArea accept 0.0 and above, and sample must be at least 1. Values below a
        // minimum fail during parsing, before the lambda runs.
        return Commands.literal("radial_blur_in")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("strength", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("sample", IntegerArgumentType.integer(1))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                .executes(ctx -> {
                                                                                    // Each getter must use exactly the name, including
                                                                                    // case, that was given to Commands.argument in the
                                                                                    // chain above. Brigadier looks arguments up by that
                                                                                    // string and throws IllegalArgumentException for a
                                                                                    // name it did not parse. Renaming a node therefore
                                                                                    // means renaming its getter in the same edit.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                                                    // sample is read as an int and strength as a float,
                                                                                    // matching their argument types. Asking for the
                                                                                    // wrong type with a getter for a node would fail at
                                                                                    // run time rather than at compile time.
                                                                                    int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                                                    // Every run command in this class takes effectArea
                                                                                    // and atLook. Here they are only read and forwarded,
                                                                                    // and their effect is left to the params classes.
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // Values are passed in the order they were typed.
                                                                                    // Any reordering needed for the params constructor
                                                                                    // happens inside the trigger method.
                                                                                    return triggerCTSRadialBlurIn(taskId, timeIn, timeHold, timeOut, strength, sample, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Same argument names, types and lower bounds as radial_blur_in, node for node. Only the
     * literal and the trigger called from the lambda differ. The two chains are separate code, so
     * a change made to one is not applied to the other.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurOutCommand() {
        return Commands.literal("radial_blur_out")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("strength", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("sample", IntegerArgumentType.integer(1))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                .executes(ctx -> {
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                                                    int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // Routes to triggerCTSRadialBlurOut, which builds
                                                                                    // RadialBlurOutParams. Everything else in this
                                                                                    // lambda matches the radial_blur_in one.
                                                                                    return triggerCTSRadialBlurOut(taskId, timeIn, timeHold, timeOut, strength, sample, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * noise_overlay is the only run command that takes a single time value instead of in, hold and
     * out times. scale has a floor of 1, not 0, so an input such as 0.5 is refused at parse time,
     * while intensity and effectArea only need to be 0 or more. The text accepted for color is
     * defined by RGBArgumentType.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseOverlayCommand() {
        return Commands.literal("noise_overlay")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("time", IntegerArgumentType.integer(0))
                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                        .then(Commands.argument("scale", FloatArgumentType.floatArg(1))
                                                .then(Commands.argument("color", RGBArgumentType.rgb())
                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                        .executes(ctx -> {
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            int time = IntegerArgumentType.getInteger(ctx, "time");
                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                            // scale is read after intensity, matching the typed
                                                                            // order. The trigger later puts scale before
                                                                            // intensity when calling the params constructor.
                                                                            float scale = FloatArgumentType.getFloat(ctx, "scale");
                                                                            // Returns the RGB value parsed by the node named
                                                                            // color. The name passed here must match that node
                                                                            // exactly.
                                                                            RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            return triggerCTSNoiseOverlay(taskId, time, intensity, scale, color, effectArea, atLook);
                                                                        })
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Takes in, hold and out times, then intensity, color, effectArea and atLook. Every numeric
     * argument has a floor of 0 and no ceiling beyond its type's maximum, so an intensity such as
     * 50 passes through unchanged.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorOverlayCommand() {
        return Commands.literal("color_overlay")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("color", RGBArgumentType.rgb())
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                .executes(ctx -> {
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                                    RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // The three times are forwarded in typed order.
                                                                                    // Swapping hold and out for the constructor happens
                                                                                    // inside triggerCTSColorOverlay.
                                                                                    return triggerCTSColorOverlay(taskId, timeIn, timeHold, timeOut, intensity, color, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * impact_frame has two executable nodes. atLook carries its own executes, so impact_frame
     * <taskId> <useAberration> <effectArea> <atLook> runs with built-in timing. Adding TimeIn,
     * TimeHold, TimeOut, intensity and speed reaches the second executes. Stopping partway through
     * those five, for example after TimeHold, lands on a node with no command and is rejected.
     * speed has a floor of 0.5 rather than 0, so 0.4 fails to parse.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerImpactFrameCommands() {
        return Commands.literal("impact_frame")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("useAberration", BoolArgumentType.bool())
                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                .executes(ctx -> {
                                                    // Short form: it reads only the four arguments on
                                                    // its own path. The timing nodes are children of
                                                    // this node, so they are absent from this context
                                                    // and must not be read here.
                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                    // Java picks the four-parameter overload of
                                                    // triggerCTSImpactFrame by arity. That overload
                                                    // supplies fixed timing, intensity and speed.
                                                    return triggerCTSImpactFrame(taskId, aberration, effectArea, atLook);
                                                })
                                                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("speed", FloatArgumentType.floatArg(0.5f))
                                                                                        .executes(ctx -> {
                                                                                            // Long form: it reads all nine values from its own
                                                                                            // context. The short-form lambda is a separate
                                                                                            // function, and none of its locals are visible here.
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                                            float speed = FloatArgumentType.getFloat(ctx, "speed");
                                                                                            // useAberration, effectArea and atLook sit above the
                                                                                            // timing nodes, so they are also in this context.
                                                                                            // They are typed before the times but read last;
                                                                                            // Brigadier ignores read order and matches only by
                                                                                            // name.
                                                                                            boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // Selects the nine-parameter overload. The arguments
                                                                                            // must follow its parameter list: times, then
                                                                                            // intensity, speed, the aberration flag, effectArea
                                                                                            // and atLook.
                                                                                            return triggerCTSImpactFrame(taskId, timeIn, timeHold, timeOut, intensity, speed, aberration, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Timed effect with one intensity value. All arguments except atLook and taskId have a floor
     * of 0, and the whole chain must be typed for the command to run.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerChromaticAberrationCommand() {
        return Commands.literal("chromatic_aberration")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                        .executes(ctx -> {
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            // Forwards the seven values in typed order. Hold and
                                                                            // out are swapped later, inside
                                                                            // triggerCTSChromaticAberration.
                                                                            return triggerCTSChromaticAberration(taskId, timeIn, timeHold, timeOut, intensity, effectArea, atLook);
                                                                        })
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Builds the chromatic_aberration layout with an extra radius between intensity and
     * effectArea, also floored at 0. The two commands are separate literals with separate trees
     * and share no nodes.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerAdvancedChromaticAberrationCommand() {
        return Commands.literal("advanced_chromatic_aberration")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("radius", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                .executes(ctx -> {
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                                    float radius = FloatArgumentType.getFloat(ctx, "radius");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // radius travels directly after intensity both here
                                                                                    // and in the constructor call, so it keeps its
                                                                                    // position throughout.
                                                                                    return triggerCTSAdvancedChromaticAberration(taskId, timeIn, timeHold, timeOut, intensity, radius, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Ten arguments. radius, fallOff and maxBlur follow intensity, and each must be 0 or more.
     * Only atLook carries executes, so all ten must be given.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerFocusBlurCommand() {
        return Commands.literal("focus_blur")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("radius", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("fallOff", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("maxBlur", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                                .executes(ctx -> {
                                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                                                    float radius = FloatArgumentType.getFloat(ctx, "radius");
                                                                                                    float fallOff = FloatArgumentType.getFloat(ctx, "fallOff");
                                                                                                    float maxBlur = FloatArgumentType.getFloat(ctx, "maxBlur");
                                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                                    // Forwards the ten values in typed order. The
                                                                                                    // trigger keeps radius, fallOff and maxBlur together
                                                                                                    // in that sequence.
                                                                                                    return triggerCTSFocusBlur(taskId, timeIn, timeHold, timeOut, intensity, radius, fallOff, maxBlur, effectArea, atLook);
                                                                                                })
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Registered under the literal phase_noise and builds PhaseNoiseParams, so users type
     * phase_noise rather than the builder's name. The layout matches chromatic_aberration: times,
     * intensity, effectArea and atLook.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseDistortionCommand() {
        return Commands.literal("phase_noise")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                        .executes(ctx -> {
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            // Calls triggerCTSNoiseDistortion, the trigger
                                                                            // paired with the phase_noise literal. The command
                                                                            // text and the trigger name do not match, so search
                                                                            // by the literal when tracing a command.
                                                                            return triggerCTSNoiseDistortion(taskId, timeIn, timeHold, timeOut, intensity, effectArea, atLook);
                                                                        })
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Intensity and Contrast start with a capital letter in this chain, while several other chains
     * use a lower-case intensity. Because lookups are case-sensitive, the getters below must keep
     * the capitals. Both colors are parsed by RGBArgumentType, dark before light.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBiColorCommand() {
        return Commands.literal("bicolor_overlay")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("darkColor", RGBArgumentType.rgb())
                                                                        .then(Commands.argument("lightColor", RGBArgumentType.rgb())
                                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                                .executes(ctx -> {
                                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                    float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                    // The two colors are separate nodes with separate
                                                                                                    // names. Swapping the names here would pass the
                                                                                                    // light color as the dark one without any error.
                                                                                                    RGB rgbDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                                                    RGB rgbLight = RGBArgumentType.getRGB(ctx, "lightColor");
                                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                                    return triggerCTSBiColorOverlay(taskId, timeIn, timeHold, timeOut, intensity, contrast, rgbDark, rgbLight, effectArea, atLook);
                                                                                                })
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * After the timing come LineWidth, DarkFactor and Distortion, each floored at 0. No upper
     * limit is applied in this class, so any non-negative value reaches CRTScanFilterParams as
     * typed.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerCRTFilterCommand() {
        return Commands.literal("crt_filter")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("LineWidth", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("DarkFactor", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Distortion", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                        .executes(ctx -> {
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                            float lineWidth = FloatArgumentType.getFloat(ctx, "LineWidth");
                                                                                            float darkFactor = FloatArgumentType.getFloat(ctx, "DarkFactor");
                                                                                            float distortion = FloatArgumentType.getFloat(ctx, "Distortion");
                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // Forwards the three filter values in typed order.
                                                                                            // The trigger changes only the position of the hold
                                                                                            // and out times.
                                                                                            return triggerCTSCRTFilter(taskId, timeIn, timeHold, timeOut, lineWidth, darkFactor, distortion, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Registered under the literal glow. It takes Intensity and Threshold, each floored at 0, then
     * a color, effectArea and atLook.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerGlowOverlayCommand() {
        return Commands.literal("glow")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("color", RGBArgumentType.rgb())
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                        .executes(ctx -> {
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                            float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                            float threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                                                                                            RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // Threshold is forwarded unchanged. This class
                                                                                            // applies no upper bound, so any value of 0 or more
                                                                                            // reaches GlowParams.
                                                                                            return triggerCTSGlowOverlay(taskId, timeIn, timeHold, timeOut, intensity, threshold, color, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Takes Amount, Radius and Threshold, each 0 or more, after the timing arguments. These
     * capitalised names differ from focus_blur's lower-case radius, and each chain's getters must
     * follow that chain's own names.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerSharpenCommand() {
        return Commands.literal("sharpen")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Amount", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Radius", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                        .executes(ctx -> {
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                            float amount = FloatArgumentType.getFloat(ctx, "Amount");
                                                                                            float radius = FloatArgumentType.getFloat(ctx, "Radius");
                                                                                            float threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // Forwards amount, radius and threshold in typed
                                                                                            // order. SharpenParams receives them in the same
                                                                                            // order.
                                                                                            return triggerCTSSharpen(taskId, timeIn, timeHold, timeOut, amount, radius, threshold, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Same two-form shape as impact_frame, but the colors, Contrast and useAberration come before
     * effectArea and atLook. The short form ends at atLook. The long form continues through
     * TimeIn, TimeHold, TimeOut, Intensity and Speed, where Speed has a floor of 0.5. Intensity
     * and Speed are capitalised here, unlike impact_frame's lower-case intensity and speed.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColoredImpactFrameCommands() {
        return Commands.literal("colored_impact_frame")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("darkColor", RGBArgumentType.rgb())
                                .then(Commands.argument("lightColor", RGBArgumentType.rgb())
                                        .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("useAberration", BoolArgumentType.bool())
                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                        .executes(ctx -> {
                                                                            // Short form: it reads only the seven arguments on
                                                                            // its path. Timing, intensity and speed come from
                                                                            // the fixed values in the seven-parameter trigger.
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            RGB colorDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                            RGB colorLight = RGBArgumentType.getRGB(ctx, "lightColor");

                                                                            float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                            boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            // The aberration flag comes first here, ahead of the
                                                                            // two colors and contrast. This follows the short
                                                                            // overload's parameter list, not the order the
                                                                            // arguments were typed.
                                                                            return triggerCTSColoredImpactFrame(taskId, aberration, colorDark, colorLight, contrast, effectArea, atLook);
                                                                        })
                                                                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                                                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                                                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0))
                                                                                                        .then(Commands.argument("Speed", FloatArgumentType.floatArg(0.5f))
                                                                                                                .executes(ctx -> {
                                                                                                                    // Long form: it has its own lambda, so every value,
                                                                                                                    // including the colors typed earlier, is read again
                                                                                                                    // from this context.
                                                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                                    float speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                                                    // darkColor, lightColor, Contrast, useAberration,
                                                                                                                    // effectArea and atLook are ancestors of the timing
                                                                                                                    // nodes, so they are present in this context as
                                                                                                                    // well.
                                                                                                                    RGB colorDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                                                                    RGB colorLight = RGBArgumentType.getRGB(ctx, "lightColor");
                                                                                                                    float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                                                    // Selects the twelve-parameter overload, which takes
                                                                                                                    // the colors and contrast before intensity and
                                                                                                                    // speed. The constructor it calls expects intensity
                                                                                                                    // and speed first.
                                                                                                                    return triggerCTSColoredImpactFrame(taskId, timeIn, timeHold, timeOut, colorDark, colorLight, contrast, intensity, speed, aberration, effectArea, atLook);
                                                                                                                })
                                                                                                        )
                                                                                                )
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Amplitude, Frequency and Speed follow the timing, each floored at 0. A negative amplitude
     * therefore cannot be entered through this command.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerWaveDistortionCommand() {
        return Commands.literal("wave_distortion")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Amplitude", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Frequency", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Speed", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                        .executes(ctx -> {
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                            // Amplitude, Frequency and Speed here are local
                                                                                            // variables named like the argument nodes. Their
                                                                                            // capitalisation matches those nodes, which is what
                                                                                            // the getters rely on.
                                                                                            float Amplitude = FloatArgumentType.getFloat(ctx, "Amplitude");
                                                                                            float Frequency = FloatArgumentType.getFloat(ctx, "Frequency");
                                                                                            float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");

                                                                                            // Forwards taskId first, then the times and the
                                                                                            // three wave values in typed order.
                                                                                            return triggerCTSWaveDistortion(taskId, timeIn, timeHold, timeOut, Amplitude, Frequency, Speed, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * BaseHue and Speed are both floored at 0 with no upper bound, so any non-negative BaseHue
     * passes through as typed.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerHueRotationCommand() {
        return Commands.literal("hue_rotation")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("BaseHue", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Speed", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                .executes(ctx -> {
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float BaseHue = FloatArgumentType.getFloat(ctx, "BaseHue");
                                                                                    float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");

                                                                                    // Forwards BaseHue and Speed unchanged to
                                                                                    // triggerCTSHueRotation, which keeps their order for
                                                                                    // HueRotationParams.
                                                                                    return triggerCTSHueRotation(taskId, timeIn, timeHold, timeOut, BaseHue, Speed, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Temperature is built with floatArg() and no minimum, so negative values such as -0.3 parse.
     * Brightness, Contrast and Saturation must still be 0 or above.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorGradeCommand() {
        return Commands.literal("color_grade")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Temperature", FloatArgumentType.floatArg())
                                                        .then(Commands.argument("Brightness", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("Saturation", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                                .executes(ctx -> {
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                    // Temperature may hold any float Brigadier can
                                                                                                    // parse, including negatives. The other three grade
                                                                                                    // values are guaranteed to be at least 0 by this
                                                                                                    // point.
                                                                                                    float Temperature = FloatArgumentType.getFloat(ctx, "Temperature");
                                                                                                    float Brightness = FloatArgumentType.getFloat(ctx, "Brightness");
                                                                                                    float Contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                    float Saturation = FloatArgumentType.getFloat(ctx, "Saturation");
                                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");

                                                                                                    return triggerCTSColorGrade(taskId, timeIn, timeHold, timeOut, Temperature, Brightness, Contrast, Saturation, effectArea, atLook);
                                                                                                })
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Amplitude uses an unbounded floatArg(), so it may be negative, unlike the Amplitude in
     * wave_distortion. RingWith and Speed keep a floor of 0. The argument is named RingWith, and
     * its getter must use that exact spelling.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerScreenDistortionCommand() {
        return Commands.literal("screen_distortion")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Amplitude", FloatArgumentType.floatArg())
                                                        .then(Commands.argument("RingWith", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Speed", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                        .executes(ctx -> {
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                            float Amplitude = FloatArgumentType.getFloat(ctx, "Amplitude");
                                                                                            float RingWith = FloatArgumentType.getFloat(ctx, "RingWith");
                                                                                            float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");

                                                                                            // Forwards Amplitude, RingWith and Speed in typed
                                                                                            // order to triggerCTSScreenDistortion.
                                                                                            return triggerCTSScreenDistortion(taskId, timeIn, timeHold, timeOut, Amplitude, RingWith, Speed, effectArea, atLook);
                                                                                        })
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Eleven arguments: wave_distortion's Amplitude, Frequency and Speed, followed by
     * ColorIntensity and Color, then effectArea and atLook. Every numeric argument here is floored
     * at 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorWaveDistortionCommand() {
        return Commands.literal("color_wave_distortion")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Amplitude", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Frequency", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Speed", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("ColorIntensity", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("Color", RGBArgumentType.rgb())
                                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                                        .executes(ctx -> {
                                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                            float Amplitude = FloatArgumentType.getFloat(ctx, "Amplitude");
                                                                                                            float Frequency = FloatArgumentType.getFloat(ctx, "Frequency");
                                                                                                            float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                                            // Reads the node named ColorIntensity into a local
                                                                                                            // named Intensity. Renaming the node requires
                                                                                                            // changing this string, not the local.
                                                                                                            float Intensity = FloatArgumentType.getFloat(ctx, "ColorIntensity");
                                                                                                            RGB color = RGBArgumentType.getRGB(ctx, "Color");
                                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");

                                                                                                            // Intensity is passed before color, matching the
                                                                                                            // trigger's parameters. The trigger then puts the
                                                                                                            // color first when calling the constructor.
                                                                                                            return triggerCTSColorWaveDistortion(taskId, timeIn, timeHold, timeOut, Amplitude, Frequency, Speed, Intensity, color, effectArea, atLook);
                                                                                                        })
                                                                                                )
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Levels is built with floatArg() and has no lower bound, so 0 or negative level values pass
     * parsing and reach PosterizeParams unchanged. Intensity is floored at 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerPosterizeCommand() {
        return Commands.literal("posterize")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Levels", FloatArgumentType.floatArg())
                                                        .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                .executes(ctx -> {
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float Levels = FloatArgumentType.getFloat(ctx, "Levels");
                                                                                    float Intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");

                                                                                    // Forwards Levels and Intensity in typed order; the
                                                                                    // trigger keeps that order for the constructor.
                                                                                    return triggerCTSPosterize(taskId, timeIn, timeHold, timeOut, Levels, Intensity, effectArea, atLook);
                                                                                })
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Intensity uses an unbounded floatArg() and may be negative, while Threshold, Softness and
     * Radius are floored at 0. Color follows them, then effectArea and atLook, for eleven
     * arguments in all.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBloomCommand() {
        return Commands.literal("bloom")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg())
                                                        .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Softness", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("Radius", FloatArgumentType.floatArg(0))
                                                                                .then(Commands.argument("Color", RGBArgumentType.rgb())
                                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0))
                                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                                        .executes(ctx -> {
                                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                            float Intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                            float Threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                                                                                                            float Softness = FloatArgumentType.getFloat(ctx, "Softness");
                                                                                                            float Radius = FloatArgumentType.getFloat(ctx, "Radius");
                                                                                                            RGB Color = RGBArgumentType.getRGB(ctx, "Color");
                                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");

                                                                                                            // Forwards the bloom values in typed order.
                                                                                                            // BloomParams receives them in the same sequence,
                                                                                                            // after the reordered times.
                                                                                                            return triggerCTSBloom(taskId, timeIn, timeHold, timeOut, Intensity, Threshold, Softness, Radius, Color, effectArea, atLook);
                                                                                                        })
                                                                                                )
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    // ==========================================
    // Execute Methods
    // ==========================================

    private static int triggerCTSRadialBlurIn(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample, float shaderEffectArea, boolean shaderAtLook) {
        // The constructor receives the times as in, out, hold, not the in, hold, out order this
        // method takes, and it receives sample before strength. For example, times 5, 10, 20 with
        // strength 0.5 and sample 8 become new RadialBlurInParams(5, 20, 10, 8, 0.5, ...). Keep
        // each value in its current constructor slot when editing.
        RadialBlurInParams rawParams = new RadialBlurInParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderSample, shaderStrength, shaderEffectArea, shaderAtLook);
        // Hands the finished params to sendCTS along with the task id typed by the user, passed
        // through unchanged.
        rawParams.sendCTS(taskId);
        // Returns 1 once sendCTS returns normally. An exception from the constructor or from
        // sendCTS propagates to the command dispatcher instead.
        return 1;
    }

    /**
     * Counterpart of triggerCTSRadialBlurIn for RadialBlurOutParams, with the same constructor
     * order: in, out, hold, then sample, strength, effectArea and atLook.
     */
    private static int triggerCTSRadialBlurOut(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample, float shaderEffectArea, boolean shaderAtLook) {
        RadialBlurOutParams rawParams = new RadialBlurOutParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderSample, shaderStrength, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Passes the single time value first, then scale before intensity, the reverse of this
     * method's parameter order. For example, intensity 0.3 and scale 2 produce new
     * NoiseOverlayParams(time, 2, 0.3, color, ...).
     */
    private static int triggerCTSNoiseOverlay(String taskId, int shaderTime, float shaderIntensity, float shaderScale, RGB colorRGB, float shaderEffectArea, boolean shaderAtLook) {
        NoiseOverlayParams rawParams = new NoiseOverlayParams(shaderTime, shaderScale, shaderIntensity, colorRGB, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Applies the same in, out, hold reordering as most timed triggers, then passes intensity and
     * the color without change.
     */
    private static int triggerCTSColorOverlay(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, RGB colorRGB, float shaderEffectArea, boolean shaderAtLook) {
        ColorOverlayParams rawParams = new ColorOverlayParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, colorRGB, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * The impact frame constructor receives the times as in, hold, out, the same order this method
     * takes them. Most other triggers here swap hold and out. Intensity, speed and the aberration
     * flag follow.
     */
    private static int triggerCTSImpactFrame(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderSpeed, boolean useAberration, float shaderEffectArea, boolean shaderAtLook) {
        ImpactFrameParams rawParams = new ImpactFrameParams(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, useAberration, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Fixed-value overload for the short impact_frame form. Going by the slots the long overload
     * fills, it sends in 0, hold 8, out 2, intensity 1.0 and speed 1.0. Only the aberration flag,
     * effectArea and atLook come from the user.
     */
    private static int triggerCTSImpactFrame(String taskId, boolean useAberration, float shaderEffectArea, boolean shaderAtLook) {
        // These literals bypass Brigadier parsing, so the 0.5 speed floor is not applied to them.
        // The 1.0 used here is above that floor in any case.
        ImpactFrameParams rawParams = new ImpactFrameParams(0, 8, 2, 1.00f, 1.00f, useAberration, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Sends in, out, hold, then intensity, effectArea and atLook. No value is adjusted on the way.
     */
    private static int triggerCTSChromaticAberration(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderEffectArea, boolean shaderAtLook) {
        ChromaticAberrationParams rawParams = new ChromaticAberrationParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Same as triggerCTSChromaticAberration, with radius inserted after intensity in both the
     * parameters and the constructor call.
     */
    private static int triggerCTSAdvancedChromaticAberration(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius, float shaderEffectArea, boolean shaderAtLook) {
        AdvancedChromaticAberrationParams rawParams = new AdvancedChromaticAberrationParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, radius, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Constructor order is in, out, hold, intensity, radius, fallOff, maxBlur, effectArea, atLook.
     * Compared with this method's parameters, only hold and out trade places.
     */
    private static int triggerCTSFocusBlur(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float radius, float fallOff, float maxBlur, float shaderEffectArea, boolean shaderAtLook) {
        FocusBlurParams rawParams = new FocusBlurParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, radius, fallOff, maxBlur, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Serves the phase_noise literal and builds PhaseNoiseParams. The times are reordered to in,
     * out, hold.
     */
    private static int triggerCTSNoiseDistortion(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderEffectArea, boolean shaderAtLook) {
        PhaseNoiseParams rawParams = new PhaseNoiseParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * LineWidth, DarkFactor and Distortion keep their order; only out and hold swap on the way
     * into CRTScanFilterParams.
     */
    private static int triggerCTSCRTFilter(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float lineWidth, float darkFactor, float distortion, float shaderEffectArea, boolean shaderAtLook) {
        CRTScanFilterParams rawParams = new CRTScanFilterParams(shaderInTime, shaderOutTime, shaderHoldTime, lineWidth, darkFactor, distortion, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Intensity and contrast come before the colors, and dark precedes light, all in typed order.
     * Only the times are reordered.
     */
    private static int triggerCTSBiColorOverlay(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderContrast, RGB colorDark, RGB colorLight, float shaderEffectArea, boolean shaderAtLook) {
        BiColorOverlayParams rawParams = new BiColorOverlayParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderContrast, colorDark, colorLight, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Builds GlowParams for the glow literal, keeping intensity, threshold and color in typed
     * order.
     */
    private static int triggerCTSGlowOverlay(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderThreshold, RGB color, float shaderEffectArea,  boolean shaderAtLook) {
        GlowParams rawParams = new GlowParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderThreshold, color, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Passes amount, radius and threshold straight through after the in, out, hold times.
     */
    private static int triggerCTSSharpen(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderAmount, float shaderRadius, float shaderThreshold, float shaderEffectArea, boolean shaderAtLook) {
        SharpenParams rawParams = new SharpenParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderAmount, shaderRadius, shaderThreshold, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * This method takes the colors and contrast before intensity and speed. The constructor takes
     * in, hold, out, intensity, speed, then dark, light, contrast and the aberration flag. For
     * example, Intensity 2 and Speed 0.5 land in the fourth and fifth constructor slots, right
     * after the unswapped times.
     */
    private static int triggerCTSColoredImpactFrame(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, RGB colorDark, RGB colorLight, float contrast, float shaderIntensity, float shaderSpeed, boolean useAberration, float shaderEffectArea, boolean shaderAtLook) {
        ColoredImpactFrameParams rawParams = new ColoredImpactFrameParams(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, colorDark, colorLight, contrast, useAberration, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Fixed-value overload for the short colored_impact_frame form. It sends the same 0, 8, 2,
     * 1.0, 1.0 timing, intensity and speed as the short impact_frame form, along with the user's
     * colors, contrast, aberration flag, effectArea and atLook.
     */
    private static int triggerCTSColoredImpactFrame(String taskId, boolean useAberration, RGB colorDark, RGB colorLight, float contrast, float shaderEffectArea, boolean shaderAtLook) {
        ColoredImpactFrameParams rawParams = new ColoredImpactFrameParams(0, 8, 2, 1.00f, 1.00f, colorDark, colorLight, contrast, useAberration, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Sends in, out, hold, then amplitude, frequency and speed in typed order.
     */
    private static int triggerCTSWaveDistortion(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float Amplitude, float Frequency, float Speed, float shaderEffectArea, boolean shaderAtLook) {
        WaveDistortionParams rawParams = new WaveDistortionParams(shaderInTime, shaderOutTime, shaderHoldTime, Amplitude, Frequency, Speed, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Sends BaseHue and Speed after the in, out, hold times, unchanged.
     */
    private static int triggerCTSHueRotation(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float BaseHue, float Speed, float shaderEffectArea, boolean shaderAtLook) {
        HueRotationParams rawParams = new HueRotationParams(shaderInTime, shaderOutTime, shaderHoldTime, BaseHue, Speed, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Temperature may be negative because its argument has no floor. It is forwarded as is, along
     * with brightness, contrast and saturation.
     */
    private static int triggerCTSColorGrade(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float Temperature, float Brightness, float Contrast, float Saturation, float shaderEffectArea, boolean shaderAtLook) {
        ColorGradeParams rawParams = new ColorGradeParams(shaderInTime, shaderOutTime, shaderHoldTime, Temperature, Brightness, Contrast, Saturation, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Amplitude may be negative because its argument has no floor. RingWith and Speed follow in
     * typed order.
     */
    private static int triggerCTSScreenDistortion(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float Amplitude, float RingWith, float Speed, float shaderEffectArea, boolean shaderAtLook) {
        ScreenDistortionParams rawParams = new ScreenDistortionParams(shaderInTime, shaderOutTime, shaderHoldTime, Amplitude, RingWith, Speed, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * The constructor takes the color before ColorIntensity, the opposite of this method's
     * parameters. For example, ColorIntensity 0.8 with a red color becomes new
     * ColorWaveDistortionParams(in, out, hold, amp, freq, speed, red, 0.8, ...).
     */
    private static int triggerCTSColorWaveDistortion(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float Amplitude, float Frequency, float Speed, float ColorIntensity, RGB Color, float shaderEffectArea, boolean shaderAtLook) {
        ColorWaveDistortionParams rawParams = new ColorWaveDistortionParams(shaderInTime, shaderOutTime, shaderHoldTime, Amplitude, Frequency, Speed, Color, ColorIntensity, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Levels reaches PosterizeParams with no check, including the 0 or negative values its
     * unbounded argument allows.
     */
    private static int triggerCTSPosterize(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float Levels, float Intensity, float shaderEffectArea, boolean shaderAtLook) {
        PosterizeParams rawParams = new PosterizeParams(shaderInTime, shaderOutTime, shaderHoldTime, Levels, Intensity, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }

    /**
     * Sends in, out, hold, then intensity, threshold, softness, radius and color in typed order.
     * Intensity may be negative because its argument has no floor.
     */
    private static int triggerCTSBloom(String taskId, int shaderInTime, int shaderHoldTime, int shaderOutTime, float Intensity, float Threshold, float Softness, float Radius, RGB Color, float shaderEffectArea, boolean shaderAtLook){
        BloomParams rawParams = new BloomParams(shaderInTime, shaderOutTime, shaderHoldTime, Intensity, Threshold, Softness, Radius, Color, shaderEffectArea, shaderAtLook);
        rawParams.sendCTS(taskId);
        return 1;
    }
}
