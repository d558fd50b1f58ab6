/*
 * Builds an operator command tree under /sl module shader<STC> that starts or cancels client
 * screen shader effects for the player who runs the command. Each run subcommand is a chain of
 * required Brigadier arguments ending in an executes lambda, which reads every argument back by
 * name and passes it to the matching triggerSTC method. A trigger method packs the values into
 * that effect's Params object and calls sendSTC with the task id, but only when the command source
 * is a player; otherwise it returns 0 and sends nothing. The cancel branch skips the Params
 * objects and sends a cancel packet directly. registerCommandEvent builds the whole tree again
 * from new builders each time the event fires.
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
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import lannerix.sl.library.SLLNPI;
import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBArgumentType;
import lannerix.sl.shaders.network.STCShaderCancelAllTypes;
import lannerix.sl.shaders.network.STCShaderPacketCancel;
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
 * Holds only static methods and no fields. Each register method returns a newly built subtree, so
 * no node is shared between events or between effects, and a rebuild cannot carry state over from
 * an earlier dispatcher.
 */
public class ShaderSTCCommands {

    /**
     * NeoForge calls this static listener for each posted RegisterCommandsEvent only if the class
     * is registered on the event bus that posts that event. The dispatcher it hands over is the
     * one the server uses to parse and run commands, so everything registered here becomes live
     * through it.
     */
    @SubscribeEvent
    public static void registerCommandEvent(RegisterCommandsEvent event) {
        // Delegates at once so the event handler stays a thin adapter; registerServer needs only
        // the dispatcher, not the event.
        registerServer(event.getDispatcher());
    }

    /**
     * Registers the literal root sl with requires(hasPermission(2)). Brigadier evaluates a node's
     * requirement before its children, so a source below permission level 2 can neither run nor be
     * suggested anything under sl, including every shader run and cancel path. The full path to an
     * effect is sl module shader<STC> run followed by the effect literal and its arguments.
     */
    private static void registerServer(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("sl")
                        .requires(src -> src.hasPermission(2))
                        .then(
                                Commands.literal("module")
                                        .then(registerShaderCommands()))
        );
    }

    /**
     * Returns the shader<STC> literal with two branches. run has one child literal per effect, and
     * cancel takes a type and an optional task id. The player must type shader<STC> exactly as
     * written, angle brackets included, because Brigadier literals match the whole word. A new
     * effect needs a register method, a trigger method and a then call in this chain; without that
     * call its literal is unreachable.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerShaderCommands() {
        return Commands.literal("shader<STC>")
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
                        .then(registerBloomCommand()))
                .then(
                        Commands.literal("cancel")
                        .then(
                                Commands.argument("type", StringArgumentType.string())
                                        .suggests(ShaderEffectList.SHADER_LIST)
                                        .then(
                                                Commands.argument("taskId", StringArgumentType.string())
                                                        .executes(ctx -> {
                                                            ShaderEffectList effect = ShaderEffectList.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
                                                            // StringArgumentType.string() accepts either one
                                                            // unquoted word or a quoted string, so a task id
                                                            // containing spaces or other characters outside the
                                                            // unquoted set must be quoted when typed. The id
                                                            // must equal the one given to the run command that
                                                            // started the effect for the cancel to refer to it.
                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                            // getPlayer() returns null when the source is not a
                                                            // player, for example the console or a command
                                                            // block, which has no client to send to.
                                                            var player = ctx.getSource().getPlayer();
                                                            // Returning 0 tells the dispatcher the command did
                                                            // nothing. No failure message is sent to the source,
                                                            // so a console run of cancel gives no visible
                                                            // feedback.
                                                            if (player == null) return 0;
                                                            // STCShaderPacketCancel is built from both the task
                                                            // id and the effect, so this form addresses one task
                                                            // of one effect type. Nothing here checks that the
                                                            // id belongs to a running task; any id is sent as
                                                            // typed.
                                                            SLLNPI.sendToClient(player, new STCShaderPacketCancel(taskId, effect));

                                                            // A result of 1 counts the command as run once.
                                                            // Brigadier passes this value back to callers such
                                                            // as command blocks.
                                                            return 1;
                                                        }))
                                        .executes(ctx -> {
                                            // This executes sits on the type node itself, so
                                            // cancel <type> with no task id is a complete command.
                                            // It reads and converts the type the same way as the
                                            // form above, and an unknown name throws the same
                                            // IllegalArgumentException.
                                            ShaderEffectList effect = ShaderEffectList.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
                                            var player = ctx.getSource().getPlayer();
                                            // Same player check as the task-specific form. Both
                                            // cancel lambdas read the type before checking for a
                                            // player, so a bad type name fails even from the
                                            // console.
                                            if (player == null) return 0;
                                            // STCShaderCancelAllTypes is built from the effect
                                            // alone, with no task id, unlike the packet in the
                                            // form above.
                                            SLLNPI.sendToClient(player, new STCShaderCancelAllTypes(effect));
                                            return 1;
                                        })));
    }

    /**
     * Typed order for radial_blur_in: task id, TimeIn, TimeHold and TimeOut (each an int of at
     * least 0), strength (a float of at least 0), sample (an int of at least 1), effectArea (at
     * least 0), then atLook. Only the atLook node has executes, so Brigadier reports any shorter
     * input as incomplete and all eight arguments are required. A value below a bound is rejected
     * while parsing, before the lambda runs.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurInCommand() {
        return Commands.literal("radial_blur_in")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("strength", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("sample", IntegerArgumentType.integer(1))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                .executes(ctx -> {
                                                                                    // Each getter looks its argument up by the exact
                                                                                    // name given to Commands.argument, case included. A
                                                                                    // name that does not match makes the getter throw
                                                                                    // IllegalArgumentException when the command runs,
                                                                                    // not when it is registered. Renaming an argument
                                                                                    // therefore means renaming it in both places.
                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                                                    // sample is the one integer besides the three times.
                                                                                    // Its lower bound of 1 means zero samples cannot
                                                                                    // reach the Params object through this command.
                                                                                    int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                    // The values are passed in the order the player
                                                                                    // typed them. triggerSTCRadialBlurIn then reorders
                                                                                    // them for the RadialBlurParams constructor.
                                                                                    return triggerSTCRadialBlurIn(ctx.getSource(), taskId, timeIn, timeHold, timeOut, strength, sample, effectArea, atLook);
                                                                                })))))))));
    }

    /**
     * radial_blur_out uses the same argument names, types, bounds and order as radial_blur_in.
     * Only the literal and the trigger method differ, so a change to one chain usually needs the
     * same change to the other to keep the two commands aligned.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurOutCommand() {
        return Commands.literal("radial_blur_out")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("strength", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("sample", IntegerArgumentType.integer(1))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                    return triggerSTCRadialBlurOut(ctx.getSource(), taskId, timeIn, timeHold, timeOut, strength, sample, effectArea, atLook);
                                                                                })))))))));
    }

    /**
     * noise_overlay takes a single time value instead of in, hold and out phases. Its scale has a
     * lower bound of 1.0 rather than 0, so a typed scale of 0.5 is rejected while parsing. The
     * color argument is parsed by RGBArgumentType, so the color syntax players must type is
     * defined by that class, not here.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseOverlayCommand() {
        return Commands.literal("noise_overlay")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("time", IntegerArgumentType.integer(0))
                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0.0f))
                                        .then(Commands.argument("scale", FloatArgumentType.floatArg(1.0f))
                                                .then(Commands.argument("color", RGBArgumentType.rgb())
                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                        .executes(ctx -> {
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            // Example: typing noise_overlay t1 20 0.5 2.0
                                                                            // followed by a color, then 1.0 false, gives taskId
                                                                            // t1, shaderTime 20, intensity 0.5, scale 2.0,
                                                                            // effectArea 1.0 and atLook false.
                                                                            int shaderTime = IntegerArgumentType.getInteger(ctx, "time");
                                                                            float shaderIntensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                            float shaderScale = FloatArgumentType.getFloat(ctx, "scale");
                                                                            // getRGB must use the same argument name, color, as
                                                                            // the node. The RGB object is passed unchanged to
                                                                            // the trigger method.
                                                                            RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                                            float shaderEffectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean shaderAtLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            return triggerSTCNoiseOverlay(ctx.getSource(), taskId, shaderTime, shaderIntensity, shaderScale, color, shaderEffectArea, shaderAtLook);
                                                                        }))))))));
    }

    /**
     * color_overlay follows the common timed pattern (task id, then TimeIn, TimeHold and TimeOut,
     * each at least 0) and adds a non-negative intensity and one RGB color before effectArea and
     * atLook. Nine arguments are required in total.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorOverlayCommand() {
        return Commands.literal("color_overlay")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("color", RGBArgumentType.rgb())
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                    // Values go out in typed order. The trigger method
                                                                                    // reorders only the times.
                                                                                    return triggerSTCColorOverlay(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, color, effectArea, atLook);
                                                                                })))))))));
    }

    /**
     * impact_frame has two complete forms on one chain. The atLook node has its own executes, so
     * task id, useAberration, effectArea and atLook alone run the short form with fixed settings.
     * Typing five more arguments after atLook (TimeIn, TimeHold, TimeOut, intensity, and speed of
     * at least 0.5) runs the long form instead. Example: impact_frame a true 1.0 false runs the
     * short form, and impact_frame a true 1.0 false 2 10 4 0.8 1.0 runs the long form.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerImpactFrameCommands() {
        return Commands.literal("impact_frame")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("useAberration", BoolArgumentType.bool())
                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                .executes(ctx -> {
                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                    // This call has five arguments, so Java picks the
                                                    // triggerSTCImpactFrame overload that takes only
                                                    // useAberration, effectArea and atLook and supplies
                                                    // the other values itself.
                                                    return triggerSTCImpactFrame(ctx.getSource(), taskId, aberration, effectArea, atLook);
                                                }).then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0.0f))
                                                                                .then(Commands.argument("speed", FloatArgumentType.floatArg(0.5f))
                                                                                        .executes(ctx -> {
                                                                                            // The long-form lambda reads its own five arguments
                                                                                            // and also the four from the short-form part of the
                                                                                            // chain. Those nodes are ancestors, so they are
                                                                                            // always present in the context here.
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                                            // speed has a lower bound of 0.5 while the other
                                                                                            // floats in this chain start at 0, so values such as
                                                                                            // 0.2 are rejected while parsing.
                                                                                            float speed = FloatArgumentType.getFloat(ctx, "speed");
                                                                                            boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // The ten-argument call resolves to the long
                                                                                            // overload, which passes all timings, intensity and
                                                                                            // speed through in typed order.
                                                                                            return triggerSTCImpactFrame(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, speed, aberration, effectArea, atLook);
                                                                                        }))))))))));
    }

    /**
     * chromatic_aberration uses the common timed pattern with a single non-negative intensity,
     * eight arguments in all. It is the smallest of the three-phase effects, and
     * advanced_chromatic_aberration extends it with a radius.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerChromaticAberrationCommand() {
        return Commands.literal("chromatic_aberration")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                        .executes(ctx -> {
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            // Values are passed in typed order; the trigger
                                                                            // reorders hold and out for
                                                                            // ChromaticAberrationParams.
                                                                            return triggerSTCChromaticAberration(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, effectArea, atLook);
                                                                        }))))))));
    }

    /**
     * advanced_chromatic_aberration adds a non-negative radius between intensity and effectArea,
     * so the radius is typed sixth. Leaving it out makes the input incomplete rather than falling
     * back to chromatic_aberration, because each literal owns a separate chain.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerAdvancedChromaticAberrationCommand() {
        return Commands.literal("advanced_chromatic_aberration")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("radius", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                    return triggerSTCAdvancedChromaticAberration(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, radius, effectArea, atLook);
                                                                                })))))))));
    }

    /**
     * focus_blur takes eleven arguments, the most of any run command apart from
     * colored_impact_frame, bloom and color_wave_distortion. After the three times come intensity,
     * radius, fallOff and maxBlur, each a float of at least 0, then effectArea and atLook.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerFocusBlurCommand() {
        return Commands.literal("focus_blur")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("radius", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("fallOff", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("maxBlur", FloatArgumentType.floatArg(0.0f))
                                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                                    // The four blur values are passed in typed order.
                                                                                                    // FocusBlurParams receives them in the same order;
                                                                                                    // only the times are rearranged in the trigger.
                                                                                                    return triggerSTCFocusBlur(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, radius, fallOff, maxBlur, effectArea, atLook);
                                                                                                })))))))))));
    }

    /**
     * The literal players type is phase_noise, while the method, the trigger method and the Params
     * type it reaches are registerNoiseDistortionCommand, triggerSTCNoiseDistortion and
     * PhaseNoiseParams. Searching by the typed name alone will not find this chain. Its arguments
     * match chromatic_aberration's.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseDistortionCommand() {
        return Commands.literal("phase_noise")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                        .executes(ctx -> {
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            // Reaches triggerSTCNoiseDistortion, which builds a
                                                                            // PhaseNoiseParams with the times reordered.
                                                                            return triggerSTCNoiseDistortion(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, effectArea, atLook);
                                                                        }))))))));
    }

    /**
     * bicolor_overlay takes two RGB colors, darkColor then lightColor, after a non-negative
     * Intensity and Contrast. Its argument names Intensity and Contrast are capitalised, unlike
     * intensity in most other chains, and the getters below must keep that exact casing.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBiColorCommand() {
        return Commands.literal("bicolor_overlay")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("darkColor", RGBArgumentType.rgb())
                                                                        .then(Commands.argument("lightColor", RGBArgumentType.rgb())
                                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                                .executes(ctx -> {
                                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                    float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                    RGB rgbDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                                                    RGB rgbLight = RGBArgumentType.getRGB(ctx, "lightColor");
                                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                                    // The dark color is passed before the light color in
                                                                                                    // the same order typed. BiColorOverlayParams also
                                                                                                    // receives dark before light.
                                                                                                    return triggerSTCBiColorOverlay(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, contrast, rgbDark, rgbLight, effectArea, atLook);
                                                                                                })))))))))));
    }

    /**
     * crt_filter takes LineWidth, DarkFactor and Distortion, each a float of at least 0, after the
     * three times. None has an upper bound here, so any range limits must come from code that uses
     * the Params.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerCRTFilterCommand() {
        return Commands.literal("crt_filter")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("LineWidth", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("DarkFactor", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("Distortion", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                            // Values are passed in typed order to
                                                                                            // triggerSTCCRTFilter, which keeps lineWidth,
                                                                                            // darkFactor and distortion in that order.
                                                                                            return triggerSTCCRTFilter(ctx.getSource(), taskId, timeIn, timeHold, timeOut, lineWidth, darkFactor, distortion, effectArea, atLook);
                                                                                        }))))))))));
    }

    /**
     * The literal is glow, while the method and trigger are named for a glow overlay. It takes a
     * non-negative Intensity and Threshold and one RGB color before effectArea and atLook.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerGlowOverlayCommand() {
        return Commands.literal("glow")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("color", RGBArgumentType.rgb())
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                            // Reaches triggerSTCGlowOverlay, which builds
                                                                                            // GlowParams with intensity, threshold and color
                                                                                            // kept in typed order.
                                                                                            return triggerSTCGlowOverlay(ctx.getSource(), taskId, timeIn, timeHold, timeOut, intensity, threshold, color, effectArea, atLook);
                                                                                        }))))))))));
    }

    /**
     * sharpen takes Amount, Radius and Threshold, each a float of at least 0, after the three
     * times. Ten arguments are required.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerSharpenCommand() {
        return Commands.literal("sharpen")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Amount", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("Radius", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                            // Values are passed in typed order; SharpenParams
                                                                                            // receives amount, radius and threshold in the same
                                                                                            // order.
                                                                                            return triggerSTCSharpen(ctx.getSource(), taskId, timeIn, timeHold, timeOut, amount, radius, threshold, effectArea, atLook);
                                                                                        }))))))))));
    }

    /**
     * colored_impact_frame mirrors impact_frame's two forms but adds darkColor, lightColor and
     * Contrast before useAberration. The short form ends at atLook after seven arguments. The long
     * form continues with TimeIn, TimeHold, TimeOut, Intensity, and Speed of at least 0.5. Here
     * the long-form names Intensity and Speed are capitalised, unlike intensity and speed in
     * impact_frame.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColoredImpactFrameCommands() {
        return Commands.literal("colored_impact_frame")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("darkColor", RGBArgumentType.rgb())
                                .then(Commands.argument("lightColor", RGBArgumentType.rgb())
                                        .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0.0f))
                                                .then(Commands.argument("useAberration", BoolArgumentType.bool())
                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                        .executes(ctx -> {
                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                            RGB colorDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                            RGB colorLight = RGBArgumentType.getRGB(ctx, "lightColor");
                                                                            float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                            boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                            // The eight-argument call resolves to the short
                                                                            // triggerSTCColoredImpactFrame overload. Its
                                                                            // parameter order is aberration then the two colors
                                                                            // and contrast, which differs from the order typed,
                                                                            // so the arguments are listed in the overload's
                                                                            // order here.
                                                                            return triggerSTCColoredImpactFrame(ctx.getSource(), taskId, aberration, colorDark, colorLight, contrast, effectArea, atLook);
                                                                        }).then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                                                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                                                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0.0f))
                                                                                                        .then(Commands.argument("Speed", FloatArgumentType.floatArg(0.5f))
                                                                                                                .executes(ctx -> {
                                                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                                    float speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                                                    // The long-form lambda re-reads the color, contrast
                                                                                                                    // and aberration arguments from the ancestor nodes,
                                                                                                                    // because each executes lambda gets only the context
                                                                                                                    // and no values from the short-form lambda.
                                                                                                                    RGB colorDark = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                                                                    RGB colorLight = RGBArgumentType.getRGB(ctx, "lightColor");
                                                                                                                    float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                                    boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                                                    // The thirteen-argument call resolves to the long
                                                                                                                    // overload. It passes the times, then colors and
                                                                                                                    // contrast, then intensity, speed and aberration,
                                                                                                                    // which is the overload's parameter order and not
                                                                                                                    // the typed order.
                                                                                                                    return triggerSTCColoredImpactFrame(ctx.getSource(), taskId, timeIn, timeHold, timeOut, colorDark, colorLight, contrast, intensity, speed, aberration, effectArea, atLook);
                                                                                                                })))))))))))));
    }

    /**
     * wave_distortion takes Amplitude, Frequency and Speed, each a float of at least 0, after the
     * three times. color_wave_distortion repeats this pattern and adds a color strength and a
     * color.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerWaveDistortionCommand() {
        return Commands.literal("wave_distortion")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Amplitude", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("Frequency", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("Speed", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                        .executes(ctx -> {
                                                                                            // This lambda reads the times before taskId. Reading
                                                                                            // order does not matter to Brigadier, because every
                                                                                            // value is already parsed into the context by the
                                                                                            // time executes runs.
                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                            float Amplitude = FloatArgumentType.getFloat(ctx, "Amplitude");
                                                                                            float Frequency = FloatArgumentType.getFloat(ctx, "Frequency");
                                                                                            float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                            // Values are passed in typed order to
                                                                                            // triggerSTCWaveDistortion.
                                                                                            return triggerSTCWaveDistortion(ctx.getSource(), taskId, timeIn, timeHold, timeOut, Amplitude, Frequency, Speed, effectArea, atLook);
                                                                                        }))))))))));
    }

    /**
     * hue_rotation takes BaseHue and Speed, both floats of at least 0 and with no upper bound. A
     * BaseHue beyond any full turn is accepted here unchanged.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerHueRotationCommand() {
        return Commands.literal("hue_rotation")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("BaseHue", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("Speed", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                    // Values are passed in typed order;
                                                                                    // HueRotationParams receives baseHue then speed.
                                                                                    return triggerSTCHueRotation(ctx.getSource(), taskId, timeIn, timeHold, timeOut, BaseHue, Speed, effectArea, atLook);
                                                                                })))))))));
    }

    /**
     * color_grade leaves Temperature without a lower bound, so negative values are accepted, while
     * Brightness, Contrast and Saturation must be at least 0. Eleven arguments are required.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorGradeCommand() {
        return Commands.literal("color_grade")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Temperature", FloatArgumentType.floatArg())
                                                        .then(Commands.argument("Brightness", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("Saturation", FloatArgumentType.floatArg(0.0f))
                                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                                        .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                                .executes(ctx -> {
                                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                    float Temperature = FloatArgumentType.getFloat(ctx, "Temperature");
                                                                                                    float Brightness = FloatArgumentType.getFloat(ctx, "Brightness");
                                                                                                    float Contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                    float Saturation = FloatArgumentType.getFloat(ctx, "Saturation");
                                                                                                    String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                    float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                    boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                                    // The four grading values are passed in typed order:
                                                                                                    // temperature, brightness, contrast and saturation.
                                                                                                    return triggerSTCColorGrade(ctx.getSource(), taskId, timeIn, timeHold, timeOut, Temperature, Brightness, Contrast, Saturation, effectArea, atLook);
                                                                                                })))))))))));
    }

    /**
     * screen_distortion leaves Amplitude unbounded, so negative values are accepted, while the
     * argument typed as RingWith and Speed must be at least 0. The node name RingWith is the key
     * the getter below must use; the trigger method calls the same value ringWidth.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerScreenDistortionCommand() {
        return Commands.literal("screen_distortion")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Amplitude", FloatArgumentType.floatArg())
                                                        .then(Commands.argument("RingWith", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("Speed", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                            // Values are passed in typed order to
                                                                                            // triggerSTCScreenDistortion.
                                                                                            return triggerSTCScreenDistortion(ctx.getSource(), taskId, timeIn, timeHold, timeOut, Amplitude, RingWith, Speed, effectArea, atLook);
                                                                                        }))))))))));
    }

    /**
     * color_wave_distortion takes twelve arguments: the three times, then Amplitude, Frequency,
     * Speed and ColorIntensity (each at least 0), one RGB Color, effectArea and atLook. It shares
     * the wave parameters with wave_distortion.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorWaveDistortionCommand() {
        return Commands.literal("color_wave_distortion")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Amplitude", FloatArgumentType.floatArg(0.0f))
                                                        .then(Commands.argument("Frequency", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("Speed", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("ColorIntensity", FloatArgumentType.floatArg(0.0f))
                                                                                .then(Commands.argument("Color", RGBArgumentType.rgb())
                                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
                                                                                                .then(Commands.argument("atLook", BoolArgumentType.bool())
                                                                                                        .executes(ctx -> {
                                                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                            float Amplitude = FloatArgumentType.getFloat(ctx, "Amplitude");
                                                                                                            float Frequency = FloatArgumentType.getFloat(ctx, "Frequency");
                                                                                                            float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                                            // The value typed as ColorIntensity is held in a
                                                                                                            // local named Intensity and becomes the
                                                                                                            // colorStrength parameter of the trigger method.
                                                                                                            float Intensity = FloatArgumentType.getFloat(ctx, "ColorIntensity");
                                                                                                            RGB color = RGBArgumentType.getRGB(ctx, "Color");
                                                                                                            String taskId = StringArgumentType.getString(ctx, "taskId");
                                                                                                            float effectArea = FloatArgumentType.getFloat(ctx, "effectArea");
                                                                                                            boolean atLook = BoolArgumentType.getBool(ctx, "atLook");
                                                                                                            // Color strength is passed before the color here.
                                                                                                            // The trigger swaps them for the
                                                                                                            // ColorWaveDistortionParams constructor.
                                                                                                            return triggerSTCColorWaveDistortion(ctx.getSource(), taskId, timeIn, timeHold, timeOut, Amplitude, Frequency, Speed, Intensity, color, effectArea, atLook);
                                                                                                        }))))))))))));
    }

    /**
     * posterize leaves Levels as an unbounded float, so zero, negative and fractional values pass
     * parsing, while Intensity must be at least 0. No check in this class limits Levels further.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerPosterizeCommand() {
        return Commands.literal("posterize")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Levels", FloatArgumentType.floatArg())
                                                        .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                    // Values are passed in typed order; PosterizeParams
                                                                                    // receives levels then intensity.
                                                                                    return triggerSTCPosterize(ctx.getSource(), taskId, timeIn, timeHold, timeOut, Levels, Intensity, effectArea, atLook);
                                                                                })))))))));
    }

    /**
     * bloom leaves Intensity unbounded, so negative values pass parsing, while Threshold, Softness
     * and Radius must be at least 0, followed by one RGB Color. Twelve arguments are required in
     * all.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBloomCommand() {
        return Commands.literal("bloom")
                .then(Commands.argument("taskId", StringArgumentType.string())
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg())
                                                        .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0.0f))
                                                                .then(Commands.argument("Softness", FloatArgumentType.floatArg(0.0f))
                                                                        .then(Commands.argument("Radius", FloatArgumentType.floatArg(0.0f))
                                                                                .then(Commands.argument("Color", RGBArgumentType.rgb())
                                                                                        .then(Commands.argument("effectArea", FloatArgumentType.floatArg(0.0f))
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
                                                                                                            // Values are passed in typed order; BloomParams
                                                                                                            // receives intensity, threshold, softness, radius
                                                                                                            // and color in that same order.
                                                                                                            return triggerSTCBloom(ctx.getSource(), taskId, timeIn, timeHold, timeOut, Intensity, Threshold, Softness, Radius, Color, effectArea, atLook);
                                                                                                        }))))))))))));
    }
    /**
     * Receives the times in typed order (in, hold, out) and the values read by the radial_blur_in
     * lambda. It returns 0 without sending when the source has no player, and 1 after sendSTC. The
     * Params object is built before the player check, so it is created even for a console run.
     */
    private static int triggerSTCRadialBlurIn(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderStrength,
            int shaderSample,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // The constructor takes out time before hold time and sample before strength, so the
        // positional order differs from this method's parameters. Example: timeIn 5, hold 20, out
        // 10, strength 0.8, sample 16 becomes new RadialBlurInParams(5, 10, 20, 16, 0.8f, area,
        // atLook).
        RadialBlurInParams rawParams = new RadialBlurInParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderSample, shaderStrength, shaderEffectArea, shaderAtLook);
        // getPlayer returns null for sources without a player entity, such as the console or a
        // command block. Those sources have no client to receive the effect.
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            // sendSTC is given the task id alongside the Params object. The same id is what the
            // cancel branch later expects in order to address this task.
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Works like triggerSTCRadialBlurIn: it gets the player, returns 0 if there is none and
     * otherwise sends, returning 1.
     */
    private static int triggerSTCRadialBlurOut(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderStrength,
            int shaderSample,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Same reordering as the blur-in case: out before hold, and sample before strength.
        // Example: in 0, hold 40, out 20, sample 8 and strength 1.5 give new
        // RadialBlurOutParams(0, 20, 40, 8, 1.5f, ...).
        RadialBlurOutParams rawParams = new RadialBlurOutParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderSample, shaderStrength, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Takes a single duration instead of three phases. It returns 0 when no player is present and
     * 1 after sending.
     */
    private static int triggerSTCNoiseOverlay(
            CommandSourceStack source,
            String taskId,
            int shaderTime,
            float shaderIntensity,
            float shaderScale,
            RGB colorRGB,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // NoiseOverlayParams takes scale before intensity, the reverse of this method's
        // parameters. Example: intensity 0.5 and scale 2.0 become new NoiseOverlayParams(time,
        // 2.0f, 0.5f, color, area, atLook). Keep this order if either signature changes.
        NoiseOverlayParams rawParams = new NoiseOverlayParams(shaderTime, shaderScale, shaderIntensity, colorRGB, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds ColorOverlayParams from the three times, intensity and one color, then sends only
     * when the source is a player.
     */
    private static int triggerSTCColorOverlay(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            RGB colorRGB,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Only the times are reordered: the constructor receives in, out, hold. Example: in 5,
        // hold 20, out 10 become (5, 10, 20, ...). Intensity and color stay in the order given.
        ColorOverlayParams rawParams = new ColorOverlayParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, colorRGB, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Long-form impact frame. Unlike most trigger methods here, it passes the times to the
     * constructor in the same in, hold, out order it receives them.
     */
    private static int triggerSTCImpactFrame(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderSpeed,
            boolean useAberration,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // ImpactFrameParams takes in, hold and out in that order, followed by intensity, speed and
        // the aberration flag. Example: in 2, hold 10, out 4 reach the constructor as (2, 10, 4,
        // ...) with no swap.
        ImpactFrameParams rawParams = new ImpactFrameParams(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, useAberration, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    // Short form: fixed timings, intensity and speed
    private static int triggerSTCImpactFrame(
            CommandSourceStack source,
            String taskId,
            boolean useAberration,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Using the long form's positional order, these literals mean timeIn 0, timeHold 8 and
        // timeOut 2, with intensity 1.0 and speed 1.0. A speed of 1.0 meets the 0.5 minimum that
        // the long command form enforces on typed speeds.
        ImpactFrameParams rawParams = new ImpactFrameParams(0, 8, 2, 1.0f, 1.0f, useAberration, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds ChromaticAberrationParams from the times and one intensity. Returns 0 for a
     * player-less source and 1 after sendSTC.
     */
    private static int triggerSTCChromaticAberration(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // The constructor takes in, out, hold. Example: in 3, hold 12, out 6 are passed as (3, 6,
        // 12, intensity, area, atLook).
        ChromaticAberrationParams rawParams = new ChromaticAberrationParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Like triggerSTCChromaticAberration, with an extra radius passed just after intensity.
     */
    private static int triggerSTCAdvancedChromaticAberration(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float radius,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Same time reordering (in, out, hold), then intensity, radius, effectArea and atLook in
        // the order received.
        AdvancedChromaticAberrationParams rawParams = new AdvancedChromaticAberrationParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, radius, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds FocusBlurParams from eleven inputs. Aside from the time swap, every value keeps its
     * position.
     */
    private static int triggerSTCFocusBlur(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float radius,
            float fallOff,
            float maxBlur,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Example: in 4, hold 16, out 8, intensity 1.0, radius 0.3, fallOff 0.2 and maxBlur 5.0
        // become (4, 8, 16, 1.0f, 0.3f, 0.2f, 5.0f, area, atLook).
        FocusBlurParams rawParams = new FocusBlurParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, radius, fallOff, maxBlur, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }
    /**
     * Reached from the phase_noise literal and builds PhaseNoiseParams. Apart from its name it
     * behaves like triggerSTCChromaticAberration.
     */
    private static int triggerSTCNoiseDistortion(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // The constructor takes in, out, hold, so hold and out are swapped relative to this
        // method's parameters.
        PhaseNoiseParams rawParams = new PhaseNoiseParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds CRTScanFilterParams from the times and the three filter values, and sends only for a
     * player source.
     */
    private static int triggerSTCCRTFilter(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float lineWidth,
            float darkFactor,
            float distortion,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Times go in as in, out, hold. lineWidth, darkFactor and distortion follow in the order
        // received.
        CRTScanFilterParams rawParams = new CRTScanFilterParams(shaderInTime, shaderOutTime, shaderHoldTime, lineWidth, darkFactor, distortion, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds BiColorOverlayParams from the times, intensity, contrast and both colors. Returns 0
     * without a player and 1 after sending.
     */
    private static int triggerSTCBiColorOverlay(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderContrast,
            RGB colorDark,
            RGB colorLight,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Example: in 0, hold 30, out 10 become (0, 10, 30, ...). The remaining values, intensity,
        // contrast, dark color and light color, keep their order.
        BiColorOverlayParams rawParams = new BiColorOverlayParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity,
                shaderContrast, colorDark, colorLight, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds GlowParams from the times, intensity, threshold and one color, and sends only when a
     * player is present.
     */
    private static int triggerSTCGlowOverlay(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderThreshold,
            RGB color,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Times go in as in, out, hold; intensity, threshold and color follow unchanged in order.
        GlowParams rawParams = new GlowParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderIntensity,
                shaderThreshold, color, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds SharpenParams from the times and amount, radius and threshold. Returns 0 for a
     * player-less source.
     */
    private static int triggerSTCSharpen(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderAmount,
            float shaderRadius,
            float shaderThreshold,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Only hold and out swap places; amount, radius and threshold reach the constructor in the
        // order received.
        SharpenParams rawParams = new SharpenParams(shaderInTime, shaderOutTime, shaderHoldTime, shaderAmount, shaderRadius, shaderThreshold, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Long-form colored impact frame. Like triggerSTCImpactFrame it keeps the times in in, hold,
     * out order, but it moves intensity and speed ahead of the colors.
     */
    private static int triggerSTCColoredImpactFrame(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            RGB colorDark,
            RGB colorLight,
            float contrast,
            float shaderIntensity,
            float shaderSpeed,
            boolean useAberration,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Constructor order is in, hold, out, intensity, speed, dark, light, contrast, aberration,
        // effectArea and atLook. The method receives colors and contrast before intensity and
        // speed, so those two groups trade places here.
        ColoredImpactFrameParams rawParams = new ColoredImpactFrameParams(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed,
                colorDark, colorLight, contrast, useAberration, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    // Short form: fixed timings, intensity and speed
    private static int triggerSTCColoredImpactFrame(
            CommandSourceStack source,
            String taskId,
            boolean useAberration,
            RGB colorDark,
            RGB colorLight,
            float contrast,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Uses the same fixed values as the short impact frame: in 0, hold 8, out 2, intensity 1.0
        // and speed 1.0. The typed colors, contrast and aberration flag go in the constructor's
        // own positions.
        ColoredImpactFrameParams rawParams = new ColoredImpactFrameParams(0, 8, 2, 1.0f, 1.0f, colorDark, colorLight, contrast, useAberration, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds WaveDistortionParams from the times and amplitude, frequency and speed, and sends
     * only for a player source.
     */
    private static int triggerSTCWaveDistortion(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float amplitude,
            float frequency,
            float speed,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // The times go in as in, out, hold; amplitude, frequency and speed follow in the order
        // received.
        WaveDistortionParams rawParams = new WaveDistortionParams(shaderInTime, shaderOutTime, shaderHoldTime,
                amplitude, frequency, speed, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds HueRotationParams from the times, baseHue and speed. Returns 1 after sending and 0
     * with no player.
     */
    private static int triggerSTCHueRotation(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float baseHue,
            float speed,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Example: in 5, hold 60, out 5, baseHue 0.25 and speed 1.0 become (5, 5, 60, 0.25f, 1.0f,
        // area, atLook).
        HueRotationParams rawParams = new HueRotationParams(shaderInTime, shaderOutTime, shaderHoldTime,
                baseHue, speed, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds ColorGradeParams from the times and four grading values. Temperature may be negative
     * here, since its argument has no lower bound.
     */
    private static int triggerSTCColorGrade(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float temperature,
            float brightness,
            float contrast,
            float saturation,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Times go in as in, out, hold; temperature, brightness, contrast and saturation keep
        // their order.
        ColorGradeParams rawParams = new ColorGradeParams(shaderInTime, shaderOutTime, shaderHoldTime, temperature, brightness,
                contrast, saturation, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds ScreenDistortionParams. The value typed as RingWith arrives here as ringWidth;
     * amplitude may be negative because its argument is unbounded.
     */
    private static int triggerSTCScreenDistortion(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float amplitude,
            float ringWidth,
            float speed,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Times go in as in, out, hold, followed by amplitude, ringWidth and speed in the order
        // received.
        ScreenDistortionParams rawParams = new ScreenDistortionParams(shaderInTime, shaderOutTime, shaderHoldTime,
                amplitude, ringWidth, speed, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds ColorWaveDistortionParams from the times, three wave values, a color strength and a
     * color. Returns 0 when the source has no player.
     */
    private static int triggerSTCColorWaveDistortion(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float amplitude,
            float frequency,
            float speed,
            float colorStrength,
            RGB color,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // The constructor takes the color before colorStrength, the reverse of this method's
        // parameters. Example: colorStrength 0.6 with color c is passed as (..., speed, c, 0.6f,
        // area, atLook).
        ColorWaveDistortionParams rawParams = new ColorWaveDistortionParams(shaderInTime, shaderOutTime, shaderHoldTime,
                amplitude, frequency, speed, color, colorStrength, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds PosterizeParams from the times, levels and intensity, sending only for a player
     * source.
     */
    private static int triggerSTCPosterize(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float levels,
            float intensity,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Times go in as in, out, hold. levels, which may be any float including zero or negative,
        // comes before intensity.
        PosterizeParams rawParams = new PosterizeParams(shaderInTime, shaderOutTime, shaderHoldTime,
                levels,  intensity, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

    /**
     * Builds BloomParams from the times, intensity, threshold, softness, radius and one color,
     * then sends only when a player is present.
     */
    private static int triggerSTCBloom(
            CommandSourceStack source,
            String taskId,
            int shaderInTime,
            int shaderHoldTime,
            int shaderOutTime,
            float shaderIntensity,
            float shaderThreshold,
            float softness,
            float radius,
            RGB color,
            float shaderEffectArea,
            boolean shaderAtLook) {
        // Times go in as in, out, hold. The five bloom values keep the order received, and
        // intensity may be negative since its argument is unbounded.
        BloomParams rawParams = new BloomParams(shaderInTime, shaderOutTime, shaderHoldTime,
                shaderIntensity, shaderThreshold, softness, radius, color, shaderEffectArea, shaderAtLook);
        ServerPlayer serverPlayer = source.getPlayer();

        // As in every trigger method of this class, the player check comes after the Params object
        // is built. A console run creates the object but sends nothing and returns 0.
        if (serverPlayer == null) {
            return 0;
        } else {
            rawParams.sendSTC(serverPlayer, taskId);
        }
        return 1;
    }

}
