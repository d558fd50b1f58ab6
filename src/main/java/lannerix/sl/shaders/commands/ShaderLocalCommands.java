/*
 * Registers a client-side Brigadier command tree under /sl module shader<Local>, so that a source
 * with permission level 2 can start screen post-processing effects or cancel them by type.
 * registerCommandEvent takes the dispatcher from the registration event, registerClient attaches
 * the root literal, and registerShaderCommands builds a "run" branch with one subtree per effect
 * plus a "cancel" branch. Each effect subtree is a strictly nested chain of arguments ending in an
 * executes lambda; the lambda reads the parsed values by name and hands them to a matching trigger
 * method. That trigger method forwards them to PostChainEffectsRunner with null as the first
 * argument and returns 1. No fields exist and every member is static, so the tree is rebuilt from
 * fresh builders each time registration runs.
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
import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.listener.chains.ChainEventListener;
import lannerix.sl.shaders.system.chains.ShaderEffectList;

/**
 * Marked for the client distribution only, matching the client command registration event it
 * listens to. The class has no fields and no instance methods, so nothing persists between
 * registrations or command executions; all effect state lives behind PostChainEffectsRunner and
 * ChainEventListener.
 */
@OnlyIn(Dist.CLIENT)
public class ShaderLocalCommands {
    
    /**
     * Entry point for registration. Because the method is static, it is found when the class
     * object itself is registered on an event bus, rather than an instance of it. Without that
     * registration none of the commands below exist.
     */
    @SubscribeEvent
    public static void registerCommandEvent(RegisterClientCommandsEvent event) {
        // The dispatcher carried by the event is the one that client commands are registered into,
        // so the whole tree is attached to it rather than to a server dispatcher.
        registerClient(event.getDispatcher());
    }

    /**
     * Builds the root literal "sl" with a single "module" child, under which the shader subtree
     * hangs. The requires check sits on the root, so it gates every descendant: a source below
     * permission level 2 cannot use run, cancel or any effect, and the individual branches do not
     * repeat the check.
     */
    private static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher) {
        // register merges this literal into the dispatcher's root node. Another "sl" root
        // registered into the same dispatcher would have its children merged with these, not
        // replace them.
        dispatcher.register(
                Commands.literal("sl")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.literal("module")
                                .then(registerShaderCommands()))
        );
    }

    /**
     * Builds the "shader<Local>" literal; the angle brackets are part of the literal text, so the
     * user types them exactly. "run" collects one subtree per effect, and "cancel" is its sibling.
     * An effect whose register method is not chained in here cannot be reached from any command,
     * even though its builder method exists.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerShaderCommands() {
        return Commands.literal("shader<Local>")
                .then(Commands.literal("run")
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
                .then(Commands.literal("cancel")
                        .then(Commands.argument("type", StringArgumentType.string())
                                .suggests(ShaderEffectList.SHADER_LIST)
                                .executes(ctx -> {
                                    // The "type" argument uses StringArgumentType.string(), so it
                                    // takes one unquoted word or a quoted string. The suggestions
                                    // from SHADER_LIST only help completion and do not restrict
                                    // what the parser accepts, so any text reaches the lookup
                                    // below.
                                    var effect = StringArgumentType.getString(ctx, "type");
                                    // Upper-casing with Locale.ROOT makes the lookup
                                    // case-insensitive for the user: bloom, Bloom and BLOOM all
                                    // look up BLOOM. Using the root locale keeps letters such as i
                                    // from being mapped by language-specific rules, as the Turkish
                                    // locale would map it to a dotted capital. The resulting value
                                    // is handed to ChainEventListener.stopAllTypes.
                                    ChainEventListener.stopAllTypes(ShaderEffectList.valueOf(effect.toUpperCase(Locale.ROOT)));
                                    // Reports 1 as the command result. The value does not depend
                                    // on what stopAllTypes did.
                                    return 1;
                                }))
                );
    }

    /**
     * Subtree for radial_blur_in with five arguments in fixed order: TimeIn, TimeHold and TimeOut
     * as integers of at least 0, strength as a float of at least 0, and sample as an integer of at
     * least 1. Only the innermost node has executes, so every argument must be given; for example
     * radial_blur_in 10 20 10 0.5 8 runs, and radial_blur_in 10 20 stops as incomplete. Values
     * below a bound are rejected while parsing, before any lambda runs.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurInCommand() {
        return Commands.literal("radial_blur_in")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("strength", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("sample", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> {
                                                            // The strings passed to the getters must match the
                                                            // argument names of this subtree exactly, including
                                                            // case. Brigadier resolves them by name only when
                                                            // the command executes, so a mismatch shows up as an
                                                            // exception at run time and not when the tree is
                                                            // built.
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                            int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                            // Returns whatever the trigger returns, which is 1,
                                                            // as the count Brigadier reports for this execution.
                                                            return triggerRadialBlurIn(timeIn, timeHold, timeOut, strength, sample);
                                                        }))))));
    }

    /**
     * Same argument chain, bounds and order as radial_blur_in; only the trigger differs, leading
     * to runRadialBlurOut. The two trees are separate copies, so changing an argument in one does
     * not carry over to the other.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurOutCommand() {
        return Commands.literal("radial_blur_out")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("strength", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("sample", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> {
                                                            // Read in the same order as declared. The order of
                                                            // the getter calls does not affect the result,
                                                            // because each is looked up by name.
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                            int sample = IntegerArgumentType.getInteger(ctx, "sample");
                                                            // The values go to triggerRadialBlurOut positionally
                                                            // in in, hold, out, strength, sample order. Swapping
                                                            // two int arguments here would compile and silently
                                                            // exchange timings.
                                                            return triggerRadialBlurOut(timeIn, timeHold, timeOut, strength, sample);
                                                        }))))));
    }

    /**
     * Subtree for noise_overlay. Unlike most effects it takes a single time integer of at least 0
     * instead of the in, hold and out triple, followed by intensity of at least 0, scale of at
     * least 1, and a color parsed by RGBArgumentType. Because of the lower bound on scale,
     * noise_overlay 40 0.3 0.5 is rejected at parse time, while noise_overlay 40 0.3 1 passes that
     * check.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseOverlayCommand() {
        return Commands.literal("noise_overlay")
                .then(Commands.argument("time", IntegerArgumentType.integer(0))
                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                .then(Commands.argument("scale", FloatArgumentType.floatArg(1))
                                        .then(Commands.argument("color", RGBArgumentType.rgb())
                                                .executes(ctx -> {
                                                    int time = IntegerArgumentType.getInteger(ctx, "time");
                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                    float scale = FloatArgumentType.getFloat(ctx, "scale");
                                                    // getRGB reads the value produced by
                                                    // RGBArgumentType, using the same "color" name that
                                                    // the subtree declared.
                                                    RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                    // The four values reach triggerNoiseOverlay, and
                                                    // from there runNoiseOverlay, in time, intensity,
                                                    // scale, color order.
                                                    return triggerNoiseOverlay(time, intensity, scale, color);
                                                })))));
    }

    /**
     * Subtree for color_overlay: the three timing integers of at least 0, intensity of at least 0,
     * then a color. As with the other chains, the only executes is at the color node, so all five
     * arguments are required.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorOverlayCommand() {
        return Commands.literal("color_overlay")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("color", RGBArgumentType.rgb())
                                                        .executes(ctx -> {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                            RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                            // Passes the parsed values positionally. The
                                                            // trigger's parameter for intensity is named
                                                            // ShaderIntensity, but only position matters for the
                                                            // call.
                                                            return triggerColorOverlay(timeIn, timeHold, timeOut, intensity, color);
                                                        }))))));
    }

    /**
     * Subtree for impact_frame with two executable points. After useAberration alone, the short
     * lambda runs the default-valued overload; after the full chain TimeIn, TimeHold, TimeOut,
     * intensity and speed, the long lambda runs with the given values. For example, impact_frame
     * true runs the defaults, and impact_frame true 2 10 4 1.5 0.75 runs with those numbers.
     * Stopping partway, such as impact_frame true 2 10, is incomplete because the intermediate
     * nodes have no executes. Speed has a lower bound of 0.5, not 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerImpactFrameCommands() {
        return Commands.literal("impact_frame")
                .then(Commands.argument("useAberration", BoolArgumentType.bool())
                        .executes(ctx -> {
                            // The boolean is read in this lambda's own context; the long form
                            // reads it again below, because each executes lambda receives a
                            // separate context.
                            boolean aberration = BoolArgumentType.getBool(ctx,"useAberration");
                            // Calls the single-argument overload, which fills in the timing,
                            // intensity and speed values itself.
                            return triggerImpactFrame(aberration);
                        })
                        .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("speed", FloatArgumentType.floatArg(.5f))
                                                                .executes(ctx -> {
                                                                    // Reached only when all five trailing arguments were
                                                                    // given after useAberration. The context holds every
                                                                    // argument along the path, including the boolean
                                                                    // declared higher up.
                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                    float speed = FloatArgumentType.getFloat(ctx, "speed");
                                                                    // useAberration is declared on an ancestor node, yet
                                                                    // it is still readable here, because the context
                                                                    // contains every argument parsed on the way down.
                                                                    boolean aberration = BoolArgumentType.getBool(ctx,"useAberration");
                                                                    // Resolves to the six-argument overload by its
                                                                    // parameter types, with the boolean last, even
                                                                    // though the boolean came first on the command line.
                                                                    return triggerImpactFrame(timeIn, timeHold, timeOut, intensity, speed, aberration);
                                                                })))))));
    }

    /**
     * Subtree for chromatic_aberration: the three timing integers of at least 0 and an intensity
     * of at least 0. With four arguments it is the shortest of the timed chains.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerChromaticAberrationCommand() {
        return Commands.literal("chromatic_aberration")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                .executes(ctx -> {
                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                    // Forwards to triggerChromaticAberration, which
                                                    // calls runChromaticAberration with the same four
                                                    // values after a null.
                                                    return triggerChromaticAberration(timeIn, timeHold, timeOut, intensity);
                                                })))));
    }

    /**
     * Subtree for advanced_chromatic_aberration: the same four arguments as chromatic_aberration
     * plus a radius of at least 0. The two chains are independent builders, even though they share
     * the leading argument names.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerAdvancedChromaticAberrationCommand() {
        return Commands.literal("advanced_chromatic_aberration")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("radius", FloatArgumentType.floatArg(0))
                                                        .executes(ctx -> {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                            float radius = FloatArgumentType.getFloat(ctx, "radius");
                                                            // radius is last here and also last in the trigger
                                                            // and runner signatures, so positions line up one to
                                                            // one.
                                                            return triggerAdvancedChromaticAberration(timeIn, timeHold, timeOut, intensity, radius);
                                                        }))))));
    }

    /**
     * Subtree for the literal focus_blur, with seven arguments: the three timings, intensity,
     * radius, fallOff and maxBlur, each float of at least 0. It routes through triggerFocalBlur to
     * runFocusBlur, so searching for one spelling will not find the others. An example input is
     * focus_blur 5 40 5 1 0.3 0.2 4.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerFocusBlurCommand() {
        return Commands.literal("focus_blur")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("radius", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("fallOff", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("maxBlur", FloatArgumentType.floatArg(0))
                                                                        .executes(ctx -> {
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                            float radius = FloatArgumentType.getFloat(ctx, "radius");
                                                                            float fallOff = FloatArgumentType.getFloat(ctx, "fallOff");
                                                                            float maxBlur = FloatArgumentType.getFloat(ctx, "maxBlur");
                                                                            // The order intensity, radius, fallOff, maxBlur is
                                                                            // kept unchanged through triggerFocalBlur into
                                                                            // runFocusBlur.
                                                                            return triggerFocalBlur(timeIn, timeHold, timeOut, intensity, radius, fallOff, maxBlur);
                                                                        }))))))));
    }

    /**
     * Builds the literal phase_noise, despite the method name. Its executes calls
     * triggerDistortionNoise, which calls runPhaseNoise, so the command text and the runner share
     * the name while the two methods in between do not. It takes the three timings and an
     * intensity of at least 0.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseDistortionCommand() {
        return Commands.literal("phase_noise")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0))
                                                .executes(ctx -> {
                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                    // The method's body is the builder chain alone; the
                                                    // blank line after it has no effect.
                                                    return triggerDistortionNoise(timeIn, timeHold, timeOut, intensity);
                                                })))));

    }

    /**
     * Subtree for bicolor_overlay: the three timings, then Intensity and Contrast of at least 0,
     * then darkColor and lightColor. Here Intensity and Contrast are capitalized, unlike the
     * lowercase intensity in other subtrees. Argument names are scoped to each path, so both
     * spellings work, but the getter strings in this lambda must use this capitalization.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBiColorCommand() {
        return Commands.literal("bicolor_overlay")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("darkColor", RGBArgumentType.rgb())
                                                                .then(Commands.argument("lightColor", RGBArgumentType.rgb())
                                                                        .executes(ctx -> {
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                            float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                            float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                            // Two separate RGB arguments are read by name, so
                                                                            // their order on the command line (dark first, then
                                                                            // light) is fixed by the tree and not by the
                                                                            // getters.
                                                                            RGB darkColor= RGBArgumentType.getRGB(ctx, "darkColor");
                                                                            RGB lightColor= RGBArgumentType.getRGB(ctx, "lightColor");
                                                                            // Passes intensity and contrast before the two
                                                                            // colors, matching the parameter order of
                                                                            // triggerBiColorOverlay and runBiColorOverlay.
                                                                            return triggerBiColorOverlay(timeIn, timeHold, timeOut, intensity,contrast, darkColor, lightColor);
                                                                        }))))))));
    }

    /**
     * Subtree for crt_filter: the three timings, then LineWidth, DarkFactor and Distortion, each
     * float of at least 0. The capitalized names are read back with the same capitalization below.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerCRTFilterCommand() {
        return Commands.literal("crt_filter")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("LineWidth", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("DarkFactor", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Distortion", FloatArgumentType.floatArg(0))
                                                                .executes(ctx -> {
                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                    float lineWidth = FloatArgumentType.getFloat(ctx, "LineWidth");
                                                                    float darkFactor = FloatArgumentType.getFloat(ctx, "DarkFactor");
                                                                    float distortion = FloatArgumentType.getFloat(ctx, "Distortion");
                                                                    // Forwards lineWidth, darkFactor and distortion in
                                                                    // declaration order to triggerCRTFilter.
                                                                    return triggerCRTFilter(timeIn, timeHold, timeOut, lineWidth, darkFactor, distortion);
                                                                })))))));
    }

    /**
     * Builds the literal glow, although the method name says GlowOverlay. Arguments: the three
     * timings, Intensity and Threshold of at least 0, and a color. An example input is glow 10 60
     * 10 1.2 0.6 followed by a color in whatever form RGBArgumentType parses.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerGlowOverlayCommand() {
        return Commands.literal("glow")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("color", RGBArgumentType.rgb())
                                                                .executes(ctx -> {
                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                    float threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                                                                    RGB color = RGBArgumentType.getRGB(ctx, "color");
                                                                    // triggerGlow takes threshold before the color, as
                                                                    // declared here.
                                                                    return triggerGlow(timeIn, timeHold, timeOut, intensity, threshold, color);
                                                                })))))));
    }

    /**
     * Subtree for sharpen: the three timings, then Amount, Radius and Threshold, each float of at
     * least 0. The command names the strength argument Amount, while the local holding it is
     * called intensity.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerSharpenCommand() {
        return Commands.literal("sharpen")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Amount", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("Radius", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0))
                                                                .executes(ctx -> {
                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                    // The Amount argument is stored in a local named
                                                                    // intensity and arrives at triggerSharpen as
                                                                    // shaderAmount; all three names refer to one value.
                                                                    float intensity = FloatArgumentType.getFloat(ctx, "Amount");
                                                                    float radius = FloatArgumentType.getFloat(ctx, "Radius");
                                                                    float threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                                                                    return triggerSharpen(timeIn, timeHold, timeOut, intensity, radius, threshold);
                                                                })))))));
    }

    /**
     * Subtree for colored_impact_frame. The four leading arguments darkColor, lightColor, Contrast
     * (at least 0) and useAberration must come first, and a command may stop there to use
     * defaults. Optionally it continues with TimeIn, TimeHold, TimeOut, Intensity of at least 0
     * and Speed of at least 0.5. As with impact_frame, a partial timing block has no executes and
     * is incomplete.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColoredImpactFrameCommands() {
        return Commands.literal("colored_impact_frame")
                .then(Commands.argument("darkColor", RGBArgumentType.rgb())
                        .then(Commands.argument("lightColor", RGBArgumentType.rgb())
                                .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0))
                                    .then(Commands.argument("useAberration", BoolArgumentType.bool())
                                            .executes(ctx -> {
                                                // Short form: the four leading arguments are read
                                                // and the default-valued overload fills in the rest.
                                                RGB darkColor = RGBArgumentType.getRGB(ctx, "darkColor");
                                                RGB lightColor = RGBArgumentType.getRGB(ctx, "lightColor");
                                                float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                // The short overload takes the boolean first, then
                                                // the colors and contrast, unlike the order on the
                                                // command line. Resolution is by parameter types
                                                // (boolean, RGB, RGB, float), which do not clash
                                                // with the long overload.
                                                return triggerColoredImpactFrame(aberration, darkColor, lightColor, contrast);
                                            })
                                            .then(
                                                    Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                                                            .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                                                    .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                                                            .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0))
                                                                                    .then(Commands.argument("Speed", FloatArgumentType.floatArg(.5f))
                                                                                            .executes(ctx -> {
                                                                                                // Long form: it rereads all four leading arguments
                                                                                                // from this lambda's context, because they are
                                                                                                // declared on ancestor nodes and the short lambda's
                                                                                                // locals are not shared.
                                                                                                int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                                int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                                int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                                float intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                                float speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                                RGB darkColor = RGBArgumentType.getRGB(ctx, "darkColor");
                                                                                                RGB lightColor = RGBArgumentType.getRGB(ctx, "lightColor");
                                                                                                float contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                                                boolean aberration = BoolArgumentType.getBool(ctx, "useAberration");
                                                                                                // The long overload takes the timings, then the
                                                                                                // colors and contrast, then intensity, speed and the
                                                                                                // boolean. triggerColoredImpactFrame reorders these
                                                                                                // again for runImpactFrameColor, so the positions
                                                                                                // differ at each hop.
                                                                                                return triggerColoredImpactFrame(timeIn, timeHold, timeOut, darkColor, lightColor, contrast, intensity, speed, aberration);
                                                                                            }))))))))));
    }

    /**
     * Subtree for wave_distortion: the three timings, then Amplitude, Frequency and Speed, each
     * float of at least 0. The capitalized local names match the argument names and are passed
     * positionally.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerWaveDistortionCommand() {
        return Commands.literal("wave_distortion")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Amplitude", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("Frequency", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Speed", FloatArgumentType.floatArg(0))
                                                                .executes(ctx -> {
                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                    float Amplitude = FloatArgumentType.getFloat(ctx, "Amplitude");
                                                                    float Frequency = FloatArgumentType.getFloat(ctx, "Frequency");
                                                                    float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                    // Amplitude, Frequency and Speed keep the same order
                                                                    // into triggerWaveDistortion and runWaveDistortion.
                                                                    return triggerWaveDistortion(timeIn, timeHold, timeOut, Amplitude, Frequency, Speed);
                                                                })))))));
    }

    /**
     * Subtree for hue_rotation: the three timings, then BaseHue and Speed, each float of at least
     * 0 with no upper bound. A large BaseHue such as 720 is accepted by the parser and forwarded
     * as is.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerHueRotationCommand() {
        return Commands.literal("hue_rotation")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("BaseHue", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("Speed", FloatArgumentType.floatArg(0))
                                                        .executes(ctx -> {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float BaseHue = FloatArgumentType.getFloat(ctx, "BaseHue");
                                                            float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                            // BaseHue is passed before Speed, matching
                                                            // triggerHueRotation's baseHue, speed parameters.
                                                            return triggerHueRotation(timeIn, timeHold, timeOut, BaseHue, Speed);
                                                        }))))));
    }

    /**
     * Subtree for color_grade: the three timings, then Temperature with no bound at all, so
     * negative values such as -0.5 are accepted. Brightness, Contrast and Saturation follow, each
     * with a lower bound of 0. All seven arguments are required, because only the last node
     * executes.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorGradeCommand() {
        return Commands.literal("color_grade")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Temperature", FloatArgumentType.floatArg())
                                                .then(Commands.argument("Brightness", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Contrast", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Saturation", FloatArgumentType.floatArg(0))
                                                                        .executes(ctx -> {
                                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                            float Temperature = FloatArgumentType.getFloat(ctx, "Temperature");
                                                                            float Brightness = FloatArgumentType.getFloat(ctx, "Brightness");
                                                                            float Contrast = FloatArgumentType.getFloat(ctx, "Contrast");
                                                                            float Saturation = FloatArgumentType.getFloat(ctx, "Saturation");
                                                                            // The four grading values go positionally as
                                                                            // temperature, brightness, contrast, saturation into
                                                                            // triggerColorGrade.
                                                                            return triggerColorGrade(timeIn, timeHold, timeOut, Temperature, Brightness, Contrast, Saturation);
                                                                        }))))))));
    }

    /**
     * Subtree for screen_distortion: the three timings, then Amplitude with no bound (negative
     * values pass), RingWith of at least 0, and Speed of at least 0. The argument is spelled
     * RingWith here, and the getter below must use that same spelling.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerScreenDistortionCommand() {
        return Commands.literal("screen_distortion")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Amplitude", FloatArgumentType.floatArg())
                                                .then(Commands.argument("RingWith", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Speed", FloatArgumentType.floatArg(0))
                                                                .executes(ctx -> {
                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                    float Amplitude = FloatArgumentType.getFloat(ctx, "Amplitude");
                                                                    // The value read as RingWith becomes the ringWidth
                                                                    // parameter of triggerRadialScreenDistortion.
                                                                    float RingWith = FloatArgumentType.getFloat(ctx, "RingWith");
                                                                    float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                    // screen_distortion routes through
                                                                    // triggerRadialScreenDistortion to
                                                                    // runScreenDistortion; the word Radial appears only
                                                                    // in the trigger's name.
                                                                    return triggerRadialScreenDistortion(timeIn, timeHold, timeOut, Amplitude, RingWith, Speed);
                                                                })))))));
    }

    /**
     * Subtree for color_wave_distortion, with eight arguments: the three timings, then Amplitude,
     * Frequency, Speed and ColorIntensity, each float of at least 0, and finally a Color. It is
     * among the deepest chains, and every argument must be given before it can execute.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorWaveDistortionCommand() {
        return Commands.literal("color_wave_distortion")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Amplitude", FloatArgumentType.floatArg(0))
                                                .then(Commands.argument("Frequency", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Speed", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("ColorIntensity", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("Color", RGBArgumentType.rgb())
                                                                                .executes(ctx -> {
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                                    float Amplitude = FloatArgumentType.getFloat(ctx, "Amplitude");
                                                                                    float Frequency = FloatArgumentType.getFloat(ctx, "Frequency");
                                                                                    float Speed = FloatArgumentType.getFloat(ctx, "Speed");
                                                                                    // The ColorIntensity argument is held in a local
                                                                                    // named Intensity and arrives in the trigger as
                                                                                    // colorStrength.
                                                                                    float Intensity = FloatArgumentType.getFloat(ctx, "ColorIntensity");
                                                                                    RGB color = RGBArgumentType.getRGB(ctx, "Color");
                                                                                    // The color is passed last, after the four floats,
                                                                                    // matching triggerColorWaveDistortion's parameter
                                                                                    // order.
                                                                                    return triggerColorWaveDistortion(timeIn, timeHold, timeOut, Amplitude, Frequency, Speed, Intensity, color);
                                                                                })))))))));
    }
    /**
     * Subtree for posterize: the three timings, then Levels as an unbounded float and Intensity of
     * at least 0. Because Levels is a float with no bound, values such as 0, -3 or 4.5 all pass
     * parsing and are forwarded as parsed.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerPosterizeCommand() {
        return Commands.literal("posterize")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Levels", FloatArgumentType.floatArg())
                                                .then(Commands.argument("Intensity", FloatArgumentType.floatArg(0))
                                                                .executes(ctx -> {
                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                                    float Levels = FloatArgumentType.getFloat(ctx, "Levels");
                                                                    float Intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                    // Levels comes before Intensity, matching
                                                                    // triggerPosterize's levels, intensity parameters.
                                                                    return triggerPosterize(timeIn, timeHold, timeOut, Levels, Intensity);
                                                                }))))));
    }
    /**
     * Subtree for bloom: the three timings, then Intensity with no bound, Threshold, Softness and
     * Radius each of at least 0, and a Color. It needs eight arguments in this order; the color is
     * parsed last.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> registerBloomCommand() {
        return Commands.literal("bloom")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("Intensity", FloatArgumentType.floatArg())
                                                .then(Commands.argument("Threshold", FloatArgumentType.floatArg(0))
                                                        .then(Commands.argument("Softness", FloatArgumentType.floatArg(0))
                                                                .then(Commands.argument("Radius", FloatArgumentType.floatArg(0))
                                                                        .then(Commands.argument("Color", RGBArgumentType.rgb())
                                                                                .executes(ctx -> {
                                                                                    int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                                                    int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                                                    int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");

                                                                                    // Intensity is the only float in this chain without
                                                                                    // a lower bound, so a negative intensity passes
                                                                                    // parsing and reaches the runner.
                                                                                    float Intensity = FloatArgumentType.getFloat(ctx, "Intensity");
                                                                                    float Threshold = FloatArgumentType.getFloat(ctx, "Threshold");
                                                                                    float Softness = FloatArgumentType.getFloat(ctx, "Softness");
                                                                                    float Radius = FloatArgumentType.getFloat(ctx, "Radius");
                                                                                    RGB Color = RGBArgumentType.getRGB(ctx, "Color");
                                                                                    // The four floats are passed in intensity,
                                                                                    // threshold, softness, radius order, followed by the
                                                                                    // color, matching triggerBloom.
                                                                                    return triggerBloom(timeIn, timeHold, timeOut, Intensity, Threshold, Softness, Radius, Color);
                                                                                })))))))));
    }

    /**
     * Forwards the radial blur values to runRadialBlurIn with null as the first argument. It
     * returns 1 without inspecting anything, and that becomes the command's result count.
     */
    private static int triggerRadialBlurIn(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample) {
        PostChainEffectsRunner.runRadialBlurIn(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        return 1;
    }
    /**
     * Same shape as triggerRadialBlurIn but calls runRadialBlurOut; the parameter lists are
     * identical.
     */
    private static int triggerRadialBlurOut(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample) {
        PostChainEffectsRunner.runRadialBlurOut(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        return 1;
    }
    /**
     * The only trigger with a single time value instead of in, hold and out; it passes time,
     * intensity, scale and color straight to runNoiseOverlay after a null.
     */
    private static int triggerNoiseOverlay(int shaderTime, float shaderIntensity, float shaderScale, RGB colorRGB) {
        PostChainEffectsRunner.runNoiseOverlay(null, shaderTime, shaderIntensity, shaderScale, colorRGB);
        return 1;
    }
    /**
     * Forwards the timings, intensity and color to runColorOverlay after a null and returns 1.
     */
    private static int triggerColorOverlay(int shaderInTime, int shaderHoldTime, int shaderOutTime, float ShaderIntensity, RGB colorRGB) {
        PostChainEffectsRunner.runColorOverlay(null, shaderInTime, shaderHoldTime, shaderOutTime, ShaderIntensity, colorRGB);
        return 1;
    }
    /**
     * Full impact frame: forwards the timings, intensity, speed and boolean to runImpactFrame in
     * that order after a null. Used when the command supplies the whole argument chain.
     */
    private static int triggerImpactFrame(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderSpeed, boolean useAberration) {
        PostChainEffectsRunner.runImpactFrame(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, useAberration);
        return 1;
    }
    //call con default param
    private static int triggerImpactFrame(boolean useAberration) {
        // Fills the timing slots with 0, 8 and 2 and the intensity and speed slots with 1 and 1,
        // in the same positions as the full overload uses. Speed 1 stays above the 0.5 minimum
        // that the long command form enforces. Only the boolean comes from the command.
        PostChainEffectsRunner.runImpactFrame(null,0,8,2, 1, 1, useAberration);
        return 1;
    }
    /**
     * Forwards the three timings and intensity to runChromaticAberration after a null.
     */
    private static int triggerChromaticAberration(int shaderInTime, int shaderHoldTime, int shaderOutTime, float ShaderIntensity) {
        PostChainEffectsRunner.runChromaticAberration(null, shaderInTime, shaderHoldTime, shaderOutTime, ShaderIntensity);
        return 1;
    }
    /**
     * As triggerChromaticAberration, with radius appended last for runAdvancedChromaticAberration.
     */
    private static int triggerAdvancedChromaticAberration(int shaderInTime, int shaderHoldTime, int shaderOutTime, float ShaderIntensity, float radius) {
        PostChainEffectsRunner.runAdvancedChromaticAberration(null, shaderInTime, shaderHoldTime, shaderOutTime, ShaderIntensity, radius);
        return 1;
    }
    /**
     * Called by the focus_blur command; it passes intensity, radius, fallOff and maxBlur unchanged
     * to runFocusBlur after a null.
     */
    private static int triggerFocalBlur(int shaderInTime, int shaderHoldTime, int shaderOutTime, float ShaderIntensity, float radius, float fallOff, float maxBlur) {
        PostChainEffectsRunner.runFocusBlur(null, shaderInTime, shaderHoldTime, shaderOutTime, ShaderIntensity, radius, fallOff, maxBlur);
        return 1;
    }
    /**
     * Called by the phase_noise command; it forwards the timings and intensity to runPhaseNoise
     * after a null.
     */
    private static int triggerDistortionNoise(int shaderInTime, int shaderHoldTime, int shaderOutTime, float ShaderIntensity) {
        PostChainEffectsRunner.runPhaseNoise(null, shaderInTime, shaderHoldTime, shaderOutTime, ShaderIntensity);
        return 1;
    }
    /**
     * Forwards lineWidth, darkFactor and distortion to runCRTFilter in that order after a null.
     */
    private static int triggerCRTFilter(int shaderInTime, int shaderHoldTime, int shaderOutTime, float lineWidth, float darkFactor, float distortion) {
        PostChainEffectsRunner.runCRTFilter(null, shaderInTime, shaderHoldTime, shaderOutTime, lineWidth, darkFactor, distortion);
        return 1;
    }
    /**
     * Forwards intensity and contrast, then the dark and light colors, to runBiColorOverlay. The
     * color order dark-then-light is kept from the command line.
     */
    private static int triggerBiColorOverlay(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderContrast, RGB colorDark, RGB colorLight) {
        PostChainEffectsRunner.runBiColorOverlay(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderContrast, colorDark, colorLight);
        return 1;
    }
    /**
     * Forwards intensity, threshold and color to runGlow after a null and returns 1.
     */
    private static int triggerGlow(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderThreshold, RGB color) {
        PostChainEffectsRunner.runGlow(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderThreshold, color);
        return 1;
    }
    /**
     * Forwards the Amount value as shaderAmount, then radius and threshold, to runSharpen after a
     * null.
     */
    private static int triggerSharpen(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderAmount, float shaderRadius, float shaderThreshold) {
        PostChainEffectsRunner.runSharpen(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderAmount, shaderRadius, shaderThreshold);
        return 1;
    }
    /**
     * This overload receives the colors and contrast before intensity and speed. It passes
     * intensity and speed first to runImpactFrameColor, then dark, light and contrast, then the
     * boolean, so the argument order changes here. An edit to either signature has to keep this
     * mapping in step, because both speed and contrast are floats and a swap would still compile.
     */
    private static int triggerColoredImpactFrame(int shaderInTime, int shaderHoldTime, int shaderOutTime, RGB colorDark, RGB colorLight, float contrast, float shaderIntensity, float shaderSpeed, boolean useAberration) {
        PostChainEffectsRunner.runImpactFrameColor(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, colorDark, colorLight, contrast,  useAberration);
        return 1;
    }
    //call con default param
    private static int triggerColoredImpactFrame(boolean useAberration, RGB colorDark, RGB colorLight, float contrast) {
        // Uses the same fixed 0, 8, 2 timings and 1, 1 intensity and speed as the plain impact
        // frame default, so both impact variants start from matching values when only the leading
        // arguments are given. Colors, contrast and the boolean come from the command.
        PostChainEffectsRunner.runImpactFrameColor(null,0,8,2, 1, 1, colorDark, colorLight, contrast,  useAberration);
        return 1;
    }
    /**
     * Forwards amplitude, frequency and speed to runWaveDistortion after a null.
     */
    private static int triggerWaveDistortion(int shaderInTime, int shaderHoldTime, int shaderOutTime, float amplitude, float frequency, float speed) {
        PostChainEffectsRunner.runWaveDistortion(null, shaderInTime, shaderHoldTime, shaderOutTime, amplitude, frequency, speed);
        return 1;
    }
    /**
     * Forwards baseHue and speed to runHueRotation after a null; baseHue arrives with no upper
     * bound from the parser.
     */
    private static int triggerHueRotation(int shaderInTime, int shaderHoldTime, int shaderOutTime,float baseHue, float speed) {
        PostChainEffectsRunner.runHueRotation(null, shaderInTime, shaderHoldTime, shaderOutTime, baseHue, speed);
        return 1;
    }
    /**
     * Forwards temperature, brightness, contrast and saturation to runColorGrade; temperature may
     * be negative, since its argument is unbounded.
     */
    private static int triggerColorGrade(int shaderInTime, int shaderHoldTime, int shaderOutTime, float temperature, float brightness, float contrast, float saturation) {
        PostChainEffectsRunner.runColorGrade(null, shaderInTime, shaderHoldTime, shaderOutTime, temperature, brightness, contrast, saturation);
        return 1;
    }
    /**
     * Called by the screen_distortion command; it passes amplitude, the RingWith value as
     * ringWidth, and speed to runScreenDistortion.
     */
    private static int triggerRadialScreenDistortion(int shaderInTime, int shaderHoldTime, int shaderOutTime, float amplitude, float ringWidth, float speed) {
        PostChainEffectsRunner.runScreenDistortion(null, shaderInTime, shaderHoldTime, shaderOutTime, amplitude, ringWidth, speed);
        return 1;
    }
    /**
     * Forwards the four floats and the color to runColorWaveDistortion, with colorStrength holding
     * the command's ColorIntensity value.
     */
    private static int triggerColorWaveDistortion(int shaderInTime, int shaderHoldTime, int shaderOutTime, float amplitude, float frequency, float speed, float colorStrength, RGB color) {
        PostChainEffectsRunner.runColorWaveDistortion(null, shaderInTime, shaderHoldTime, shaderOutTime, amplitude, frequency, speed, colorStrength, color);
        return 1;
    }
    /**
     * Forwards levels and intensity to runPosterize; levels is whatever float the parser accepted,
     * including zero or negative values.
     */
    private static int triggerPosterize(int shaderInTime, int shaderHoldTime, int shaderOutTime, float levels, float intensity) {
        PostChainEffectsRunner.runPosterize(null, shaderInTime, shaderHoldTime, shaderOutTime, levels, intensity);
        return 1;
    }
    /**
     * Forwards intensity, threshold, softness, radius and color to runBloom after a null and
     * returns 1, like every other trigger here.
     */
    private static int triggerBloom(int shaderInTime, int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderThreshold, float softness, float radius, RGB color) {
        PostChainEffectsRunner.runBloom(null, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderThreshold, softness, radius, color);
        return 1;
    }
}
