// Part of the stand-in game (not Minecraft): loads the mod as the loader does, posts its events, runs typed
// commands, lists their Tab suggestions, ticks the server and the client, and renders frames into the frame report.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.blaze3d.platform.Window;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
    public static final String DEFAULT_MOD = "lannerix.sl.shaders.SLMShaders";

    private static PrintStream out = System.out;
    private static IEventBus modBus;
    private static Minecraft minecraft;
    private static ServerLevel serverLevel;
    private static ServerPlayer localPlayer;
    private static CommandDispatcher<CommandSourceStack> serverDispatcher;
    private static CommandDispatcher<CommandSourceStack> clientDispatcher;
    private static final Deque<Runnable> CLIENT_TASKS = new ArrayDeque<>();
    private static final Deque<Runnable> SERVER_TASKS = new ArrayDeque<>();
    /**
     * Seeded with 0, so particle offsets and velocities repeat on every run, whereas the game's
     * client draws from a random source that is not seeded with a fixed value.
     */
    private static final Random RANDOM = new Random(0);
    private static float[] scene = {0.5F, 0.5F, 0.5F};

    private Game() {
    }

    /**
     * Starts the game with the launcher's options: --size WxH, --scene R,G,B, --player NAME X Y Z YAW PITCH,
     * --dedicated (the dedicated-server side), --mods id,id (other loaded mods), and the mod class name.
     */
    public static void start(String... args) throws ReflectiveOperationException {
        int width = 854;
        int height = 480;
        String modClass = DEFAULT_MOD;
        serverLevel = new ServerLevel();
        Deque<String> options = new ArrayDeque<>(List.of(args));
        List<String[]> extraPlayers = new ArrayList<>();
        while (!options.isEmpty()) {
            String option = options.poll();
            switch (option) {
                case "--size" -> {
                    String[] size = options.poll().split("x");
                    width = Integer.parseInt(size[0]);
                    height = Integer.parseInt(size[1]);
                }
                case "--scene" -> {
                    String[] rgb = options.poll().split(",");
                    scene = new float[]{Float.parseFloat(rgb[0]), Float.parseFloat(rgb[1]), Float.parseFloat(rgb[2])};
                }
                case "--player" -> extraPlayers.add(new String[]{options.poll(), options.poll(), options.poll(), options.poll(), options.poll(), options.poll()});
                case "--dedicated" -> FMLEnvironment.dist = Dist.DEDICATED_SERVER;
                case "--mods" -> Arrays.stream(options.poll().split(",")).forEach(ModList.get()::add);
                default -> modClass = option;
            }
        }
        boolean client = FMLEnvironment.dist == Dist.CLIENT;
        if (client) {
            localPlayer = new ServerPlayer(serverLevel, "Dev", new Vec3(0, 64, 0), 0, 0, 4, true);
            serverLevel.players().add(localPlayer);
            minecraft = new Minecraft(new Window(width, height), () -> localPlayer);
            // The window already shows the scene when the first command is typed, as after the game's first frames.
            minecraft.getMainRenderTarget().clear(scene[0], scene[1], scene[2]);
        }
        ModList.get().add("slm_shaders");

        modBus = BusBuilder.builder().build();
        Class.forName(modClass).getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterEvent(BuiltInRegistries.PARTICLE_TYPE));
        modBus.post(new RegisterPayloadHandlersEvent());
        if (client) {
            modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
            modBus.post(new RegisterShadersEvent(minecraft.getResourceManager()));
        }

        for (String[] p : extraPlayers) {
            serverLevel.players().add(new ServerPlayer(serverLevel, p[0], new Vec3(Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3])),
                    Float.parseFloat(p[4]), Float.parseFloat(p[5]), 0, false));
        }
        serverDispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(serverDispatcher));
        if (client) {
            clientDispatcher = new CommandDispatcher<>();
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientDispatcher));
        }
    }

    /**
     * Runs a chat command from the local player (from the console on a dedicated server). The client dispatcher
     * is tried first; a command its tree doesn't know goes to the server. Errors print as the chat shows them.
     */
    public static boolean command(String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        if (clientDispatcher != null) {
            try {
                clientDispatcher.execute(input, new CommandSourceStack(localPlayer, 4));
                return true;
            } catch (CommandSyntaxException e) {
                if (!unknown(e)) return fail(e.getMessage());
            } catch (RuntimeException e) {
                return fail("An unexpected error occurred trying to execute that command: " + e);
            }
        }
        try {
            serverDispatcher.execute(input, serverSource());
            return true;
        } catch (CommandSyntaxException e) {
            return fail(e.getMessage());
        } catch (RuntimeException e) {
            return fail("An unexpected error occurred trying to execute that command: " + e);
        }
    }

    /** What the chat's Tab offers for the last, partly typed token of a command: the client's tree's offers, then the server's. */
    public static List<String> suggest(String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        Stream<String> client = clientDispatcher == null ? Stream.empty()
                : clientDispatcher.getCompletionSuggestions(input, new CommandSourceStack(localPlayer, 4)).join().getList().stream();
        return Stream.concat(client, serverDispatcher.getCompletionSuggestions(input, serverSource()).join().getList().stream())
                .distinct().toList();
    }

    private static CommandSourceStack serverSource() {
        return localPlayer != null ? new CommandSourceStack(localPlayer, localPlayer.getPermissionLevel()) : new CommandSourceStack(null, 4);
    }

    private static boolean unknown(CommandSyntaxException e) {
        String message = String.valueOf(e.getMessage());
        return message.startsWith("Unknown") || message.startsWith("Incorrect argument");
    }

    private static boolean fail(String message) {
        print("error: " + message);
        return false;
    }

    /** Advances n ticks: server tasks, client tasks, particles, ClientTickEvent.Post, then one frame. */
    public static void tick(int n) {
        // Each tick here renders exactly one frame, whereas the game renders frames on their own
        // schedule, apart from its ticks.
        for (int i = 0; i < n; i++) {
            runAll(SERVER_TASKS);
            if (minecraft == null) continue;
            runAll(CLIENT_TASKS);
            minecraft.particleEngine.tick();
            // Only the Post tick event is posted, while NeoForge posts ClientTickEvent.Pre before
            // the client tick as well.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            renderFrame();
        }
    }

    private static void runAll(Deque<Runnable> tasks) {
        for (int i = tasks.size(); i > 0; i--) tasks.poll().run();
    }

    private static void renderFrame() {
        Frame.begin();
        minecraft.getMainRenderTarget().clear(scene[0], scene[1], scene[2]);
        minecraft.getMainRenderTarget().bindWrite(true);
        // Only these two level stages and the GUI Pre event are posted each frame, whereas the
        // game posts every RenderLevelStageEvent stage and a RenderGuiEvent.Post as well.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_WEATHER, DeltaTracker.ONE));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, DeltaTracker.ONE));
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(DeltaTracker.ONE));
        Frame.end();
    }

    /** Leaving the world: the client level unloads. */
    public static void stop() {
        // Only the client level's unload event is posted; the game also stops the server and
        // unloads its levels, which this stub does not.
        if (minecraft != null) NeoForge.EVENT_BUS.post(new LevelEvent.Unload(minecraft.level));
    }

    /** Spawns received particles on the client as the game does: count 0 moves one particle along delta times speed. */
    public static void spawnParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (count == 0) {
            minecraft.level.addParticle(options, x, y, z, speed * dx, speed * dy, speed * dz);
            return;
        }
        for (int i = 0; i < count; i++) {
            minecraft.level.addParticle(options, x + RANDOM.nextGaussian() * dx, y + RANDOM.nextGaussian() * dy, z + RANDOM.nextGaussian() * dz,
                    RANDOM.nextGaussian() * speed, RANDOM.nextGaussian() * speed, RANDOM.nextGaussian() * speed);
        }
    }

    public static void queueClient(Runnable task) {
        CLIENT_TASKS.add(task);
    }

    public static void queueServer(Runnable task) {
        SERVER_TASKS.add(task);
    }

    public static void print(String line) {
        out.println(line);
    }

    public static void setOut(PrintStream stream) {
        out = stream;
    }

    public static void setScene(float r, float g, float b) {
        scene = new float[]{r, g, b};
    }

    public static IEventBus modBus() {
        return modBus;
    }

    public static ServerLevel serverLevel() {
        return serverLevel;
    }

    public static ServerPlayer localPlayer() {
        return localPlayer;
    }

    public static ServerPlayer player(String name) {
        return serverLevel.players().stream().filter(p -> p.getScoreboardName().equals(name)).findFirst().orElseThrow();
    }

    public static CommandDispatcher<CommandSourceStack> serverDispatcher() {
        return serverDispatcher;
    }

    public static CommandDispatcher<CommandSourceStack> clientDispatcher() {
        return clientDispatcher;
    }
}
