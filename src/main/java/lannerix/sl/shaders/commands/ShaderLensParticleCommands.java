/*
 * Registers server-side chat commands that spawn lens shader particles in the running player's
 * world. On the command registration event, each spawn method adds its own subtree under sl,
 * module and shader<Lens>, holding an effect literal with eleven effect subcommands. Every effect
 * path reads the same common particle arguments, then the method's position arguments, then its
 * own parameters. Its executor builds a LensParticleData from the common arguments, pairs it with
 * the effect's params in an option object, and passes that to a shared spawn helper. That helper
 * picks origin, spread, speed and count by method and sends the particles through the player's
 * server level.
 */
package lannerix.sl.shaders.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import lannerix.sl.library.util.data.color.RGBArgumentType;
import lannerix.sl.shaders.system.lens.data.LensAdvancedChromaticAberrationParams;
import lannerix.sl.shaders.system.lens.data.LensChromaticAberrationParams;
import lannerix.sl.shaders.system.lens.data.LensColorGradeParams;
import lannerix.sl.shaders.system.lens.data.LensColorWaveDistortionParams;
import lannerix.sl.shaders.system.lens.data.LensDistortionParams;
import lannerix.sl.shaders.system.lens.data.LensHueRotationParams;
import lannerix.sl.shaders.system.lens.data.LensPhaseNoiseParams;
import lannerix.sl.shaders.system.lens.data.LensPosterizeParams;
import lannerix.sl.shaders.system.lens.data.LensSharpenParams;
import lannerix.sl.shaders.system.lens.data.LensShiningParams;
import lannerix.sl.shaders.system.lens.data.LensWaveDistortionParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleShape;
import lannerix.sl.shaders.system.lens.particles.options.AdvancedChromaticAberrationOption;
import lannerix.sl.shaders.system.lens.particles.options.ChromaticAberrationOption;
import lannerix.sl.shaders.system.lens.particles.options.ColorGradeOption;
import lannerix.sl.shaders.system.lens.particles.options.ColorWaveDistortionOption;
import lannerix.sl.shaders.system.lens.particles.options.DistortionOption;
import lannerix.sl.shaders.system.lens.particles.options.HueRotationOption;
import lannerix.sl.shaders.system.lens.particles.options.PhaseNoiseOption;
import lannerix.sl.shaders.system.lens.particles.options.PosterizeOption;
import lannerix.sl.shaders.system.lens.particles.options.SharpenOption;
import lannerix.sl.shaders.system.lens.particles.options.ShiningOption;
import lannerix.sl.shaders.system.lens.particles.options.WaveDistortionOption;

import static com.mojang.brigadier.arguments.BoolArgumentType.getBool;
import static com.mojang.brigadier.arguments.FloatArgumentType.getFloat;
import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;
import static lannerix.sl.library.util.data.color.RGBArgumentType.getRGB;

/**
 * Holds only static members. The annotated handler runs only if this class is subscribed to the
 * event bus that fires RegisterCommandsEvent.
 */
public class ShaderLensParticleCommands {

    @SubscribeEvent
    public static void registerCommandEvent(RegisterCommandsEvent event) {
        registerServer(event.getDispatcher());
    }

    private static void registerServer(CommandDispatcher<CommandSourceStack> dispatcher) {

        // Each constant registers a full subtree, so three parallel command trees exist. A new
        // constant also needs a case in buildBranch, because that switch expression must cover
        // every enum value to compile.
        for (Method method : Method.values()) {
            method.registerServer(dispatcher);
        }
    }

    /**
     * The spawn method picks which position arguments the command takes. SIMPLE takes none and
     * uses the player's position. NORMAL takes pos, delta, particle_speed and particle_count.
     * ADVANCED takes velocity, pos, delta and particle_count. Renaming or reordering a constant
     * changes the literal that users type, because the literal comes from name().
     */
    private enum Method {
        SIMPLE, NORMAL, ADVANCED;

        public void registerServer(CommandDispatcher<CommandSourceStack> dispatcher) {
            // Each call registers the same sl, module and shader<Lens> literals again, and
            // Brigadier merges literal nodes with equal names, so each method only adds its own
            // lowercase child, such as simple. Permission level 2 is required at the root.
            dispatcher.register(literal("sl").requires(src ->
                    src.hasPermission(2)).then(literal("module").then(literal("shader<Lens>")
                    .then(literal(name().toLowerCase(Locale.ROOT)).then(effectList())))));
        }

        /**
         * A fresh builder tree is made per method, and each executor lambda captures that method.
         * The captured method is how getParticleData and sendParticlesParams know which position
         * arguments exist on the path they are reading.
         */
        private ArgumentBuilder<CommandSourceStack, ?> effectList() {
            return literal("effect")
                    .then(ShaderLensParticleCommands.registerDistortionParticle(this))
                    .then(ShaderLensParticleCommands.registerSharpenParticle(this))
                    .then(ShaderLensParticleCommands.registerPhaseNoiseParticle(this))
                    .then(ShaderLensParticleCommands.registerShiningParticle(this))
                    .then(ShaderLensParticleCommands.registerPosterizeParticle(this))
                    .then(ShaderLensParticleCommands.registerHueRotationParticle(this))
                    .then(ShaderLensParticleCommands.registerColorGradeParticle(this))
                    .then(ShaderLensParticleCommands.registerChromaticAberrationParticle(this))
                    .then(ShaderLensParticleCommands.registerAdvancedChromaticAberrationParticle(this))
                    .then(ShaderLensParticleCommands.registerWaveDistortionParticle(this))
                    .then(ShaderLensParticleCommands.registerColorWaveDistortionParticle(this));
        }
    }

    /* ----------------------------
       Helpers — argument cores
       ---------------------------- */

    private static ArgumentBuilder<CommandSourceStack, ?> applyCommonArguments(
            Method method,
            ArgumentBuilder<CommandSourceStack, ?> particleSpecificArgs) {

        // The common arguments come first on every effect path: size at least 0, lifeTime an
        // integer at least 0, gravity any float, allowSizeChange a boolean, and particleShape a
        // string. The shape suggestions only hint; any string parses and is checked later by
        // getParticleData. For example, a SIMPLE distortion reads as sl module shader<Lens> simple
        // effect distortion 1.0 40 0.0 true <shape> 0.2.
        return argument("size", FloatArgumentType.floatArg(0.0F))
                .then(argument("lifeTime", IntegerArgumentType.integer(0))
                        .then(argument("gravity", FloatArgumentType.floatArg())
                                .then(argument("allowSizeChange", BoolArgumentType.bool())
                                        .then(argument("particleShape", StringArgumentType.string())
                                                .suggests(LensParticleShape.PARTICLE_SHAPES)
                                                // Branches between SIMPLE (no position args) and NORMAL/ADVANCED (with position args)
                                                .then(buildBranch(method, particleSpecificArgs))))));
    }

    /** Builds the branch between methods — SIMPLE adds no extra args; others add position args for NORMAL/ADVANCED. */
    private static ArgumentBuilder<CommandSourceStack, ?> buildBranch(
            Method method,
            ArgumentBuilder<CommandSourceStack, ?> tail) {

        // The effect's own arguments (tail) always go last, after any position arguments. NORMAL
        // and ADVANCED both require particle_count of at least 1. ADVANCED has no particle_speed
        // because its motion comes from velocity, which travels inside the particle data.
        return switch (method) {
            case SIMPLE -> tail;
            case NORMAL -> argument("pos", Vec3Argument.vec3())
                    .then(argument("delta", Vec3Argument.vec3(false))
                            .then(argument("particle_speed", FloatArgumentType.floatArg(0.0F))
                                    .then(argument("particle_count", IntegerArgumentType.integer(1))
                                            .then(tail))));
            case ADVANCED -> argument("velocity", Vec3Argument.vec3(false))
                    .then(argument("pos", Vec3Argument.vec3())
                            .then(argument("delta", Vec3Argument.vec3(false))
                                    .then(argument("particle_count", IntegerArgumentType.integer(1))
                                            .then(tail))));
        };
    }

    /* ----------------------------
       Registry for each particle
       ---------------------------- */

    private static ArgumentBuilder<CommandSourceStack, ?> registerDistortionParticle(Method method) {
        // Brigadier rejects a distortStrength outside 0 to 0.3 inclusive while parsing, so the
        // executor never sees such a value. Every other effect float in this class is unbounded.
        return literal("distortion").then(
                applyCommonArguments(method,
                        argument("distortStrength", FloatArgumentType.floatArg(0.0F, 0.3F))
                                .executes(ctx -> {
                                    // The executor sits at the end of the whole path. It can read
                                    // the common, position and effect arguments from the same
                                    // context.
                                    DistortionOption options = new DistortionOption(getParticleData(ctx, method), new LensDistortionParams(
                                            getFloat(ctx, "distortStrength")));

                                    return sendParticlesParams(ctx, options, method);
                                })
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerSharpenParticle(Method method) {
        // The argument names used by effects must stay distinct from the common ones. A shared
        // name in the same path would make one read the other's value, which is why NORMAL's
        // spawn speed is "particle_speed" while hue_rotation and the wave effects take "speed".
        return literal("sharpen").then(
                applyCommonArguments(method,
                        argument("amount", FloatArgumentType.floatArg())
                                .then(argument("radius", FloatArgumentType.floatArg())
                                        .then(argument("threshold", FloatArgumentType.floatArg())
                                                .executes(ctx -> {
                                                    // The three floats go to LensSharpenParams in the
                                                    // same order they are typed.
                                                    SharpenOption options = new SharpenOption(getParticleData(ctx, method),
                                                            new LensSharpenParams(
                                                                    getFloat(ctx, "amount"),
                                                                    getFloat(ctx, "radius"),
                                                                    getFloat(ctx, "threshold")));
                                                    return sendParticlesParams(ctx, options, method);
                                                }))
                                ))
        );
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerPhaseNoiseParticle(Method method) {
        // Takes a single float, intensity. Like every effect float in this class except
        // distortStrength, it has no bounds.
        return literal("phase_noise").then(
                applyCommonArguments(method,
                        argument("intensity", FloatArgumentType.floatArg())
                                .executes(ctx -> {
                                    PhaseNoiseOption options = new PhaseNoiseOption(getParticleData(ctx, method),
                                            new LensPhaseNoiseParams(
                                                    getFloat(ctx, "intensity")));

                                    return sendParticlesParams(ctx, options, method);
                                })
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerShiningParticle(Method method) {
        return literal("shining").then(
                applyCommonArguments(method,
                        argument("intensity", FloatArgumentType.floatArg())
                                .then(argument("threshold", FloatArgumentType.floatArg())
                                        .then(argument("color", RGBArgumentType.rgb())
                                                .executes(ctx -> {
                                                    // The color is parsed by RGBArgumentType and read
                                                    // back with getRGB under the same argument name.
                                                    ShiningOption options = new ShiningOption(getParticleData(ctx, method),
                                                            new LensShiningParams(
                                                                    getFloat(ctx, "intensity"),
                                                                    getFloat(ctx, "threshold"),
                                                                    getRGB(ctx, "color")));

                                                    return sendParticlesParams(ctx, options, method);
                                                })))
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerPosterizeParticle(Method method) {
        return literal("posterize").then(
                applyCommonArguments(method,
                        argument("levels", FloatArgumentType.floatArg())
                                .then(argument("intensity", FloatArgumentType.floatArg())
                                        .executes(ctx -> {
                                            // Levels is parsed as a float with no lower bound, and
                                            // it is handed to LensPosterizeParams as typed.
                                            PosterizeOption options = new PosterizeOption(getParticleData(ctx, method),
                                                    new LensPosterizeParams(
                                                            getFloat(ctx, "levels"),
                                                            getFloat(ctx, "intensity")));

                                            return sendParticlesParams(ctx, options, method);
                                        }))
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerHueRotationParticle(Method method) {
        return literal("hue_rotation").then(
                applyCommonArguments(method,
                        argument("baseHue", FloatArgumentType.floatArg())
                                .then(argument("speed", FloatArgumentType.floatArg())
                                        .executes(ctx -> {
                                            // This speed is the hue rotation's own parameter. It
                                            // has nothing to do with the NORMAL method's
                                            // particle_speed, which only reaches
                                            // sendParticlesParams.
                                            HueRotationOption options = new HueRotationOption(getParticleData(ctx, method),
                                                    new LensHueRotationParams(
                                                            getFloat(ctx, "baseHue"),
                                                            getFloat(ctx, "speed")));

                                            return sendParticlesParams(ctx, options, method);
                                        }))
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerColorGradeParticle(Method method) {
        return literal("color_grade").then(
                applyCommonArguments(method,
                        argument("saturation", FloatArgumentType.floatArg())
                                .then(argument("contrast", FloatArgumentType.floatArg())
                                        .then(argument("brightness", FloatArgumentType.floatArg())
                                                .then(argument("temperature", FloatArgumentType.floatArg())
                                                        .executes(ctx -> {
                                                            // The four grading values go to LensColorGradeParams
                                                            // in typed order: saturation, contrast, brightness
                                                            // and temperature.
                                                            ColorGradeOption options = new ColorGradeOption(getParticleData(ctx, method),
                                                                    new LensColorGradeParams(
                                                                            getFloat(ctx, "saturation"),
                                                                            getFloat(ctx, "contrast"),
                                                                            getFloat(ctx, "brightness"),
                                                                            getFloat(ctx, "temperature")));

                                                            return sendParticlesParams(ctx, options, method);
                                                        }))))
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerChromaticAberrationParticle(Method method) {
        return literal("chromatic_aberration").then(
                applyCommonArguments(method,
                        argument("intensity", FloatArgumentType.floatArg())
                                .executes(ctx -> {
                                    // The argument name intensity also appears in other effects.
                                    // That is fine because each effect literal starts its own
                                    // branch, so no single path holds two arguments with that
                                    // name.
                                    ChromaticAberrationOption options = new ChromaticAberrationOption(getParticleData(ctx, method),
                                            new LensChromaticAberrationParams(
                                                    getFloat(ctx, "intensity")));

                                    return sendParticlesParams(ctx, options, method);
                                })
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerAdvancedChromaticAberrationParticle(Method method) {
        return literal("advanced_chromatic_aberration").then(
                applyCommonArguments(method,
                        argument("intensity", FloatArgumentType.floatArg())
                                .then(argument("radius", FloatArgumentType.floatArg())
                                        .executes(ctx -> {
                                            // Like chromatic_aberration but with an extra radius,
                                            // read after intensity.
                                            AdvancedChromaticAberrationOption options = new AdvancedChromaticAberrationOption(
                                                    getParticleData(ctx, method),
                                                    new LensAdvancedChromaticAberrationParams(
                                                            getFloat(ctx, "intensity"),
                                                            getFloat(ctx, "radius")));

                                            return sendParticlesParams(ctx, options, method);
                                        }))
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerWaveDistortionParticle(Method method) {
        return literal("wave_distortion").then(
                applyCommonArguments(method,
                        argument("amplitude", FloatArgumentType.floatArg())
                                .then(argument("frequency", FloatArgumentType.floatArg())
                                        .then(argument("speed", FloatArgumentType.floatArg())
                                                .executes(ctx -> {
                                                    // Amplitude, frequency and speed are passed in typed
                                                    // order. The same three names reappear in
                                                    // color_wave_distortion, which sits on a separate
                                                    // branch.
                                                    WaveDistortionOption options = new WaveDistortionOption(
                                                            getParticleData(ctx, method),
                                                            new LensWaveDistortionParams(
                                                                    getFloat(ctx, "amplitude"),
                                                                    getFloat(ctx, "frequency"),
                                                                    getFloat(ctx, "speed")));

                                                    return sendParticlesParams(ctx, options, method);
                                                })))
                ));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerColorWaveDistortionParticle(Method method) {
        return literal("color_wave_distortion").then(
                applyCommonArguments(method,
                        argument("colorFilter", RGBArgumentType.rgb())
                                .then(argument("colorStrength", FloatArgumentType.floatArg())
                                        .then(argument("amplitude", FloatArgumentType.floatArg())
                                                .then(argument("frequency", FloatArgumentType.floatArg())
                                                        .then(argument("speed", FloatArgumentType.floatArg())
                                                                .executes(ctx -> {
                                                                    // The color filter is read first, then the strength
                                                                    // and the three wave values, in the same order as
                                                                    // the argument chain above.
                                                                    ColorWaveDistortionOption options = new ColorWaveDistortionOption(
                                                                            getParticleData(ctx, method),
                                                                            new LensColorWaveDistortionParams(
                                                                                    getRGB(ctx, "colorFilter"),
                                                                                    getFloat(ctx, "colorStrength"),
                                                                                    getFloat(ctx, "amplitude"),
                                                                                    getFloat(ctx, "frequency"),
                                                                                    getFloat(ctx, "speed")));
                                                                    return sendParticlesParams(ctx, options, method);
                                                                })))))
                ));
    }


    /* ----------------------------
       Helpers — Parameters & spawn
       ---------------------------- */

    private static LensParticleData getParticleData(CommandContext<CommandSourceStack> ctx,
                                                    Method method) {
        // IMPORTANT: names here EXACTLY match the registered arguments
        Optional<Vec3> velocity = method == Method.ADVANCED
                ? Optional.of(Vec3Argument.getVec3(ctx, "velocity"))
                : Optional.empty();

        // The shape string is upper-cased with the root locale and looked up with Enum.valueOf. A
        // name that matches no constant throws IllegalArgumentException instead of returning a
        // value. Velocity is empty for SIMPLE and NORMAL, since only the ADVANCED path declares
        // that argument.
        return new LensParticleData(
                getFloat(ctx, "size"),
                getInteger(ctx, "lifeTime"),
                getFloat(ctx, "gravity"),
                getBool(ctx, "allowSizeChange"),
                LensParticleShape.valueOf(getString(ctx, "particleShape").toUpperCase(Locale.ROOT)),
                velocity
        );
    }

    /**
     * Works out where and how many particles to send, based on the method, then delegates to
     * spawnParticles. It returns the command result, where 1 means sent and 0 means nothing was
     * spawned.
     */
    private static int sendParticlesParams(CommandContext<CommandSourceStack> ctx,
                                           ParticleOptions options,
                                           Method method) {

        // For SIMPLE, we use the player's position as default origin
        ServerPlayer player = ctx.getSource().getPlayer();

        // Speed stays 0 unless the method is NORMAL. For ADVANCED, motion is carried by the
        // velocity inside the option's particle data.
        float speed = 0.0F;
        Vec3 pos;
        Vec3 delta;
        int count;

        // SIMPLE spawns exactly one particle with no spread at the player's position. Without a
        // player, it falls back to the shared Vec3.ZERO constant.
        if (method == Method.SIMPLE) {
            pos = player != null ? player.position() : Vec3.ZERO;
            delta = Vec3.ZERO;
            count = 1;
        } else {
            // Both NORMAL and ADVANCED declare pos, delta and particle_count, so these reads are
            // valid on either path.
            pos = Vec3Argument.getVec3(ctx, "pos");
            delta = Vec3Argument.getVec3(ctx, "delta");
            count = getInteger(ctx, "particle_count");
            // Only NORMAL's path declares particle_speed, so reading it for ADVANCED would look up
            // an argument that is not there.
            if (method == Method.NORMAL) speed = getFloat(ctx, "particle_speed");
        }

        // This is a reference comparison. It matches the Vec3.ZERO constant assigned above when
        // SIMPLE runs with no player, and it ends the command with 0 before any spawn attempt.
        if (pos == Vec3.ZERO && player == null) {
            return 0;
        }

        return spawnParticles(ctx.getSource(), options, pos, delta, speed, count);
    }

    private static int spawnParticles(CommandSourceStack source,
                                      ParticleOptions particle,
                                      Vec3 pos,
                                      Vec3 delta,
                                      float speed,
                                      int count) {
        // getPlayer returns null when the source is not a server player, for example the server
        // console. Such sources spawn nothing and get 0.
        ServerPlayer serverPlayer = source.getPlayer();
        if (serverPlayer == null) return 0;

        // Particles go to the level the player is in, not to any level the command source might
        // otherwise name.
        ServerLevel level = serverPlayer.serverLevel();
        // Delta is the random spread per axis around pos, and speed scales the particle motion.
        // For example, NORMAL with count 10, delta 0.5 0 0.5 and speed 0 scatters ten still
        // particles over a horizontal area around pos.
        level.sendParticles(particle, pos.x, pos.y, pos.z, count, delta.x, delta.y, delta.z, speed);
        return 1;
    }
}
