/*
 * Registers a permission-level-2 command tree that lets a player spawn shader-driven particle
 * effects from chat. Each of the three Method values adds its own branch under one shared literal
 * path, and each branch lists the same eleven effect literals. An effect's arguments always begin
 * with size, lifeTime and gravity. Next come the Method-specific placement arguments from
 * buildBranch, then the effect's own values, which end in an executes handler. The handler builds
 * a ShaderParticleData from the common arguments and wraps it with the effect's params in a
 * particle option. It hands that option to sendParticlesParams, which picks position, spread,
 * speed and count by Method and spawns the particles in the calling player's level.
 */
package lannerix.sl.shaders.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import lannerix.sl.library.util.data.color.RGBArgumentType;
import lannerix.sl.shaders.system.particles.data.BiGlowLinesShaderParams;
import lannerix.sl.shaders.system.particles.data.BiGlowOscillatingLinesShaderParams;
import lannerix.sl.shaders.system.particles.data.EclipseShaderParams;
import lannerix.sl.shaders.system.particles.data.EmberShaderParams;
import lannerix.sl.shaders.system.particles.data.GlowFireShaderParams;
import lannerix.sl.shaders.system.particles.data.GlowLinesShaderParams;
import lannerix.sl.shaders.system.particles.data.GlowSphereShaderParams;
import lannerix.sl.shaders.system.particles.data.LightningShaderParams;
import lannerix.sl.shaders.system.particles.data.PrismShaderParams;
import lannerix.sl.shaders.system.particles.data.RuneShaderParams;
import lannerix.sl.shaders.system.particles.data.WindShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.particles.options.BiGlowLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.BiGlowOscillatingLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.EclipseShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.EmberShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowFireShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowSphereShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.LightningShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.PrismShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.RuneShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.WindShaderOption;

public class ShaderParticleCommands {

	/**
	 * Runs when the commands event fires; every branch built below is added to the event's
	 * dispatcher.
	 */
	@SubscribeEvent
	public static void registerCommandEvent(RegisterCommandsEvent event) {
		registerServer(event.getDispatcher());
	}

	/**
	 * Registers once per Method. Brigadier merges literal nodes with equal names, so the three
	 * passes build one sl module shader<Particles> path that forks into simple, normal and
	 * advanced.
	 */
	private static void registerServer(CommandDispatcher<CommandSourceStack> dispatcher) {
		for (Method method : Method.values()) {
			method.registerServer(dispatcher);
		}
	}

	/**
	 * Selects how a command places particles. SIMPLE uses the player's own position with one
	 * particle, NORMAL takes position, spread, speed and count, and ADVANCED takes a velocity in
	 * place of speed. The constant's name, lowercased, is also the literal typed in the command.
	 */
	private enum Method {
		SIMPLE,
		NORMAL,
		ADVANCED;

		public void registerServer(CommandDispatcher<CommandSourceStack> dispatcher) {
			// The permission check sits on the root literal, so the whole tree is hidden from and
			// refused to sources below level 2. Locale.ROOT keeps lowercasing independent of the
			// server locale, so a locale with dotted and dotless i cannot turn simple or advanced
			// into a different literal.
			dispatcher.register(Commands.literal("sl").requires(src -> src.hasPermission(2))
				.then(Commands.literal("module")
					.then(Commands.literal("shader<Particles>")
						.then(Commands.literal(this.name().toLowerCase(Locale.ROOT)).then(this.effectList())))));
		}

		/**
		 * Each effect builder receives this constant so that its executes handler reads only the
		 * arguments that exist in this Method's branch.
		 */
		private ArgumentBuilder<CommandSourceStack, ?> effectList() {
			return Commands.literal("effect")
				.then(registerEmberParticle(this))
				.then(registerGlowFireParticle(this))
				.then(registerPrismParticle(this))
				.then(registerRuneParticle(this))
				.then(registerWindParticle(this))
				.then(registerBiGlowLinesParticle(this))
				.then(registerBiGlowOscillatingLinesParticle(this))
				.then(registerEclipseParticle(this))
				.then(registerGlowSphereParticle(this))
				.then(registerGlowLinesParticle(this))
				.then(registerLightningParticle(this));
		}
	}

	/**
	 * Prepends the arguments shared by every effect. size must be 0 or more, lifeTime an integer
	 * of 0 or more, and gravity may be any float, including a negative one. For NORMAL the typed
	 * order is therefore size, lifeTime, gravity, pos, delta, speed, particle_count, then the
	 * effect's own values.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> applyCommonArguments(
		Method method, ArgumentBuilder<CommandSourceStack, ?> particleSpecificArgs) {

		return Commands.argument("size", FloatArgumentType.floatArg(0))
			.then(Commands.argument("lifeTime", IntegerArgumentType.integer(0))
				.then(Commands.argument("gravity", FloatArgumentType.floatArg())
					.then(buildBranch(method, particleSpecificArgs))));
	}

	/**
	 * Inserts the placement arguments between the common ones and the effect tail; SIMPLE inserts
	 * none, so its effect values follow gravity directly.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> buildBranch(Method method,
																	  ArgumentBuilder<CommandSourceStack, ?> tail) {
		return switch (method) {
			case SIMPLE -> tail;
			// pos uses the default vec3 parser, which centers whole x and z block coordinates, so
			// 10 64 -3 becomes 10.5 64 -2.5. delta uses vec3(false), so whole numbers stay exact
			// as spread sizes. particle_count starts at 1.
			case NORMAL -> Commands.argument("pos", Vec3Argument.vec3())
				.then(Commands.argument("delta", Vec3Argument.vec3(false))
					.then(Commands.argument("speed", FloatArgumentType.floatArg(0))
						.then(Commands.argument("particle_count", IntegerArgumentType.integer(1))
							.then(tail))));
			// ADVANCED asks for velocity first and has no speed argument. The velocity reaches the
			// particle through ShaderParticleData instead, and speed stays 0 in
			// sendParticlesParams.
			case ADVANCED -> Commands.argument("velocity", Vec3Argument.vec3(false))
				.then(Commands.argument("pos", Vec3Argument.vec3())
					.then(Commands.argument("delta", Vec3Argument.vec3(false))
						.then(Commands.argument("particle_count", IntegerArgumentType.integer(1))
							.then(tail))));
		};
	}

	/**
	 * Builds the ember effect, which takes two RGB colours after the common and placement
	 * arguments. The handler runs only once the whole command has parsed, so getParticleData
	 * always finds the common arguments.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> registerEmberParticle(Method method) {
		return Commands.literal("ember")
			.then(applyCommonArguments(method,
				Commands.argument("colorMax", RGBArgumentType.rgb())
					.then(Commands.argument("colorMin", RGBArgumentType.rgb())
						.executes(ctx -> {
							EmberShaderOption options = new EmberShaderOption(
								getParticleData(ctx, method),
								new EmberShaderParams(
									RGBArgumentType.getRGB(ctx, "colorMax"),
									RGBArgumentType.getRGB(ctx, "colorMin")
								)
							);
							// The spawn result becomes the command result: 1 when particles were
							// sent and 0 when no player issued the command. Every effect handler
							// below ends the same way.
							return sendParticlesParams(ctx, options, method);
						}))));
	}

	/**
	 * Takes three float falloffs, one per colour channel, with no range limit. prism below uses
	 * the identical argument shape with its own option and params types.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> registerGlowFireParticle(Method method) {
		return Commands.literal("glow_fire")
			.then(applyCommonArguments(method,
				Commands.argument("rFalloff", FloatArgumentType.floatArg())
					.then(Commands.argument("gFalloff", FloatArgumentType.floatArg())
						.then(Commands.argument("bFalloff", FloatArgumentType.floatArg())
							.executes(ctx -> {
								GlowFireShaderOption options = new GlowFireShaderOption(
									getParticleData(ctx, method),
									new GlowFireShaderParams(
										FloatArgumentType.getFloat(ctx, "rFalloff"),
										FloatArgumentType.getFloat(ctx, "gFalloff"),
										FloatArgumentType.getFloat(ctx, "bFalloff")
									)
								);
								return sendParticlesParams(ctx, options, method);
							})))));
	}

	private static ArgumentBuilder<CommandSourceStack, ?> registerPrismParticle(Method method) {
		return Commands.literal("prism")
			.then(applyCommonArguments(method,
				Commands.argument("rFalloff", FloatArgumentType.floatArg())
					.then(Commands.argument("gFalloff", FloatArgumentType.floatArg())
						.then(Commands.argument("bFalloff", FloatArgumentType.floatArg())
							.executes(ctx -> {
								PrismShaderOption options = new PrismShaderOption(
									getParticleData(ctx, method),
									new PrismShaderParams(
										FloatArgumentType.getFloat(ctx, "rFalloff"),
										FloatArgumentType.getFloat(ctx, "gFalloff"),
										FloatArgumentType.getFloat(ctx, "bFalloff")
									)
								);
								return sendParticlesParams(ctx, options, method);
							})))));
	}

	/**
	 * Same shape as prism with a leading runeSpeed float; wind below repeats it with windSpeed in
	 * that slot.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> registerRuneParticle(Method method) {
		return Commands.literal("rune")
			.then(applyCommonArguments(method,
				Commands.argument("runeSpeed", FloatArgumentType.floatArg())
					.then(Commands.argument("rFalloff", FloatArgumentType.floatArg())
						.then(Commands.argument("gFalloff", FloatArgumentType.floatArg())
							.then(Commands.argument("bFalloff", FloatArgumentType.floatArg())
								.executes(ctx -> {
									RuneShaderOption options = new RuneShaderOption(
										getParticleData(ctx, method),
										new RuneShaderParams(
											FloatArgumentType.getFloat(ctx, "runeSpeed"),
											FloatArgumentType.getFloat(ctx, "rFalloff"),
											FloatArgumentType.getFloat(ctx, "gFalloff"),
											FloatArgumentType.getFloat(ctx, "bFalloff")
										)
									);
									return sendParticlesParams(ctx, options, method);
								}))))));
	}

	private static ArgumentBuilder<CommandSourceStack, ?> registerWindParticle(Method method) {
		return Commands.literal("wind")
			.then(applyCommonArguments(method,
				Commands.argument("windSpeed", FloatArgumentType.floatArg())
					.then(Commands.argument("rFalloff", FloatArgumentType.floatArg())
						.then(Commands.argument("gFalloff", FloatArgumentType.floatArg())
							.then(Commands.argument("bFalloff", FloatArgumentType.floatArg())
								.executes(ctx -> {
									WindShaderOption options = new WindShaderOption(
										getParticleData(ctx, method),
										new WindShaderParams(
											FloatArgumentType.getFloat(ctx, "windSpeed"),
											FloatArgumentType.getFloat(ctx, "rFalloff"),
											FloatArgumentType.getFloat(ctx, "gFalloff"),
											FloatArgumentType.getFloat(ctx, "bFalloff")
										)
									);
									return sendParticlesParams(ctx, options, method);
								}))))));
	}

	/**
	 * Takes two RGB colours and a rotation float. bi_glow_oscillating_lines below uses the same
	 * arguments with its own option and params types.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> registerBiGlowLinesParticle(Method method) {
		return Commands.literal("bi_glow_lines")
			.then(applyCommonArguments(method,
				Commands.argument("colorMax", RGBArgumentType.rgb())
					.then(Commands.argument("colorMin", RGBArgumentType.rgb())
						.then(Commands.argument("rotation", FloatArgumentType.floatArg())
							.executes(ctx -> {
								BiGlowLinesShaderOption options = new BiGlowLinesShaderOption(
									getParticleData(ctx, method),
									new BiGlowLinesShaderParams(
										RGBArgumentType.getRGB(ctx, "colorMax"),
										RGBArgumentType.getRGB(ctx, "colorMin"),
										FloatArgumentType.getFloat(ctx, "rotation")
									)
								);
								return sendParticlesParams(ctx, options, method);
							})))));
	}

	private static ArgumentBuilder<CommandSourceStack, ?> registerBiGlowOscillatingLinesParticle(Method method) {
		return Commands.literal("bi_glow_oscillating_lines")
			.then(applyCommonArguments(method,
				Commands.argument("colorMax", RGBArgumentType.rgb())
					.then(Commands.argument("colorMin", RGBArgumentType.rgb())
						.then(Commands.argument("rotation", FloatArgumentType.floatArg())
							.executes(ctx -> {
								BiGlowOscillatingLinesShaderOption options = new BiGlowOscillatingLinesShaderOption(
									getParticleData(ctx, method),
									new BiGlowOscillatingLinesShaderParams(
										RGBArgumentType.getRGB(ctx, "colorMax"),
										RGBArgumentType.getRGB(ctx, "colorMin"),
										FloatArgumentType.getFloat(ctx, "rotation")
									)
								);
								return sendParticlesParams(ctx, options, method);
							})))));
	}

	/**
	 * Eclipse takes a single colour, so its executes handler hangs directly on the color argument;
	 * glow_sphere below has the same shape.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> registerEclipseParticle(Method method) {
		return Commands.literal("eclipse")
			.then(applyCommonArguments(method,
				Commands.argument("color", RGBArgumentType.rgb())
					.executes(ctx -> {
						EclipseShaderOption options = new EclipseShaderOption(
							getParticleData(ctx, method),
							new EclipseShaderParams(
								RGBArgumentType.getRGB(ctx, "color")
							)
						);
						return sendParticlesParams(ctx, options, method);
					})));
	}

	/**
	 * Takes a colour followed by a rotation float; lightning below uses the same arguments.
	 */
	private static ArgumentBuilder<CommandSourceStack, ?> registerGlowLinesParticle(Method method) {
		return Commands.literal("glow_lines")
			.then(applyCommonArguments(method,
				Commands.argument("color", RGBArgumentType.rgb())
					.then(Commands.argument("rotation", FloatArgumentType.floatArg())
						.executes(ctx -> {
							GlowLinesShaderOption options = new GlowLinesShaderOption(
								getParticleData(ctx, method),
								new GlowLinesShaderParams(
									RGBArgumentType.getRGB(ctx, "color"),
									FloatArgumentType.getFloat(ctx, "rotation")
								)
							);
							return sendParticlesParams(ctx, options, method);
						}))));
	}

	private static ArgumentBuilder<CommandSourceStack, ?> registerGlowSphereParticle(Method method) {
		return Commands.literal("glow_sphere")
			.then(applyCommonArguments(method,
				Commands.argument("color", RGBArgumentType.rgb())
					.executes(ctx -> {
						GlowSphereShaderOption options = new GlowSphereShaderOption(
							getParticleData(ctx, method),
							new GlowSphereShaderParams(
								RGBArgumentType.getRGB(ctx, "color")
							)
						);
						return sendParticlesParams(ctx, options, method);
					})));
	}

	private static ArgumentBuilder<CommandSourceStack, ?> registerLightningParticle(Method method) {
		return Commands.literal("lightning")
			.then(applyCommonArguments(method,
				Commands.argument("color", RGBArgumentType.rgb())
					.then(Commands.argument("rotation", FloatArgumentType.floatArg())
						.executes(ctx -> {
							LightningShaderOption options = new LightningShaderOption(
								getParticleData(ctx, method),
								new LightningShaderParams(
									RGBArgumentType.getRGB(ctx, "color"),
									FloatArgumentType.getFloat(ctx, "rotation")
								)
							);
							return sendParticlesParams(ctx, options, method);
						}))));
	}

	/**
	 * Reads the common arguments into a ShaderParticleData. velocity is read only for ADVANCED
	 * because only that branch declares it. Brigadier throws IllegalArgumentException when asked
	 * for an argument the parsed command lacks, so reading it in other modes would fail the
	 * command. Relative coordinates such as ~ ~1 ~ resolve against the command source's position.
	 */
	private static ShaderParticleData getParticleData(CommandContext<CommandSourceStack> ctx, Method method) {
		Optional<Vec3> velocity = (method == Method.ADVANCED)
			? Optional.of(Vec3Argument.getVec3(ctx, "velocity"))
			: Optional.empty();

		return new ShaderParticleData(
			FloatArgumentType.getFloat(ctx, "size"),
			IntegerArgumentType.getInteger(ctx, "lifeTime"),
			FloatArgumentType.getFloat(ctx, "gravity"),
			velocity
		);
	}

	private static int sendParticlesParams(CommandContext<CommandSourceStack> ctx, ParticleOptions options, Method method) {
		// getPlayer returns null when the source is not a player, for example the server console.
		ServerPlayer player = ctx.getSource().getPlayer();

		Vec3 pos;
		Vec3 delta;
		// speed starts at 0, and only NORMAL overwrites it.
		float speed = 0;
		int count;

		// SIMPLE spawns one particle at the player's feet with no spread.
		if (method == Method.SIMPLE) {
			pos = (player != null) ? player.position() : Vec3.ZERO;
			delta = Vec3.ZERO;
			count = 1;
		} else {
			// These three arguments exist in both the NORMAL and ADVANCED branches, so they are
			// read for either mode.
			pos = Vec3Argument.getVec3(ctx, "pos");
			delta = Vec3Argument.getVec3(ctx, "delta");
			count = IntegerArgumentType.getInteger(ctx, "particle_count");
			if (method == Method.NORMAL) {
				speed = FloatArgumentType.getFloat(ctx, "speed");
			}
		}

		// Stops with result 0 when there is no player and pos is the Vec3.ZERO constant assigned
		// in the SIMPLE branch.
		if (pos == Vec3.ZERO && player == null) return 0;

		return spawnParticles(ctx.getSource(), options, pos, delta, speed, count);
	}

	/**
	 * Sends the particles in the player's current level rather than a level taken from the source,
	 * so any source without a player yields 0. Because count is at least 1 in every mode, delta
	 * acts as a random spread around pos rather than as a direction.
	 */
	private static int spawnParticles(CommandSourceStack source, ParticleOptions particle,
									  Vec3 pos, Vec3 delta, float speed, int count) {
		ServerPlayer serverPlayer = source.getPlayer();
		if (serverPlayer == null) return 0;

		ServerLevel level = serverPlayer.serverLevel();
		level.sendParticles(particle,
			pos.x, pos.y, pos.z,
			count,
			delta.x, delta.y, delta.z,
			speed
		);

		// Returns 1 for any send, regardless of count or how many players received the particles.
		return 1;
	}
}
