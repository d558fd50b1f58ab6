/*
 * Spawns shader particles through typed simple, normal and advanced commands. It checks the
 * particles the client engine holds, how they move, shrink and die, and how their draws are
 * batched. draws() reads the last frame's particle draws, live() lists the engine's
 * AShaderParticle instances, and quadSize() measures one particle's quad; a draw carries 4
 * vertices per particle it batches. tickOut() runs 45 ticks after every test and checks no
 * particle is left, so each test starts from an empty engine. The last test round-trips one option
 * of each type through that type's stream codec.
 */
package lannerix.sl.shaders.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import io.netty.buffer.Unpooled;

import host.Frame;
import host.Game;
import lannerix.sl.library.util.data.color.RGB;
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
import lannerix.sl.shaders.system.particles.particles.AShaderParticle;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.particles.options.BiGlowLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.BiGlowOscillatingLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.EclipseShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.EmberShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowFireShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowSphereShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.IShaderParticleOptions;
import lannerix.sl.shaders.system.particles.particles.options.LightningShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.PrismShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.RuneShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.WindShaderOption;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /sl module shader<Particles> ...: spawned by the server, ticked and drawn in batches by the client. */
class ShaderParticlesTest {
    private static final String P = "/sl module shader<Particles> ";
    /**
     * Every particle draw line except eclipse's ends with this: additive blending and a depth test
     * that writes no depth.
     */
    private static final String ADDITIVE = "blend SRC_ALPHA ONE, depth test 515 no write";

    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    @AfterEach
    void tickOut() {
        Game.tick(45); // every test's lifetimes are at most 40 ticks
        // With none left alive, the next test's live() and draws() count only its own particles.
        assertTrue(live().isEmpty());
    }

    private static List<Frame.Entry> draws() {
        return Frame.last("draw").stream().filter(e -> e.name().startsWith("slm_shaders:particles/")).toList();
    }

    private static List<AShaderParticle<?>> live() {
        // Filters the engine's own list, which can still hold particles that are no longer drawn,
        // as the level-unload test shows.
        return Minecraft.getInstance().particleEngine.particles().stream()
                .filter(p -> p instanceof AShaderParticle<?>).<AShaderParticle<?>>map(p -> (AShaderParticle<?>) p).toList();
    }

    private static Frame.Entry onlyDraw() {
        List<Frame.Entry> draws = draws();
        assertEquals(1, draws.size(), draws.toString());
        return draws.getFirst();
    }

    /** Half the width of the quad the particle builds for the frame, i.e. its current size. */
    private static float quadSize(AShaderParticle<?> particle) {
        BufferBuilder buffer = new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
        particle.buildGeometry(buffer, Minecraft.getInstance().gameRenderer.getMainCamera(), 1F);
        float[] a = buffer.vertices().get(0);
        float[] b = buffer.vertices().get(3);
        // Vertices 0 and 3 share an edge, so their distance is the full width: a size-2 particle
        // gives 4, halved to 2.
        return (float) Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2])) / 2;
    }

    @Test
    void simpleSpawnsOneParticleAtTheFeetDrawnWithItsUniforms() {
        // The arguments are size 1, lifetime 30 and gravity 0, then ColorMax 255 100 20 and
        // ColorMin 0 0 0; each channel arrives divided by 255, so 100 becomes 0.39215687.
        assertTrue(Game.command(P + "simple effect ember 1 30 0 255 100 20 0 0 0"));
        Game.tick(1);
        Frame.Entry draw = onlyDraw();
        assertEquals("slm_shaders:particles/ember", draw.name());
        assertTrue(draw.line().contains(" QUADS 4 vertices ") && draw.line().endsWith(ADDITIVE), draw.line());
        assertEquals(Map.of(0, "minecraft:textures/atlas/particles.png"), draw.textures());
        assertEquals("[1.0, 0.39215687, 0.078431375]", draw.uniforms().get("ColorMax"));
        assertEquals("[0.0, 0.0, 0.0]", draw.uniforms().get("ColorMin"));
        // ScreenSize is a float uniform: the window size arrives as floats
        assertEquals("[854.0, 480.0]", draw.uniforms().get("ScreenSize"));
        // the blank sprite's place on the particle atlas
        assertEquals("[0.0, 0.0]", draw.uniforms().get("SpriteMin"));
        assertEquals("[0.0625, 0.0625]", draw.uniforms().get("SpriteMax"));
        // TimeEffect starts at 0 and reads 0.5 ten ticks later, which is 0.05 a tick.
        assertEquals(0F, draw.value("TimeEffect"));
        AShaderParticle<?> particle = live().getFirst();
        // The particle sits at the local player's feet, 0 64 0, with no offset.
        assertEquals(new Vec3(0, 64, 0), new Vec3(particle.getX(), particle.getY(), particle.getZ()));

        Game.tick(10);
        assertEquals(0.5F, onlyDraw().value("TimeEffect"));
    }

    @Test
    void normalSpawnsTheCountSpreadAroundPosInOneDraw() {
        // After size, lifetime and gravity come pos 1 64 1, delta 1 0 1, then 0.1 and count 5,
        // then glow_fire's three falloffs; 5 particles at 4 vertices each make the 20.
        assertTrue(Game.command(P + "normal effect glow_fire 0.5 40 0 1 64 1 1 0 1 0.1 5 1 2 3"));
        Game.tick(1);
        Frame.Entry draw = onlyDraw();
        assertEquals("slm_shaders:particles/glow_fire", draw.name());
        assertTrue(draw.line().contains(" QUADS 20 vertices "), draw.line());
        assertEquals(List.of(1F, 2F, 3F), List.of(draw.value("rFalloff"), draw.value("gFalloff"), draw.value("bFalloff")));
        List<AShaderParticle<?>> particles = live();
        assertEquals(5, particles.size());
        // spread by delta 1 0 1 around the centred pos 1.5 64 1.5
        assertTrue(particles.stream().allMatch(p -> p.getY() == 64 && Math.abs(p.getX() - 1.5) < 5 && Math.abs(p.getZ() - 1.5) < 5));
        // Five distinct X values show that each particle got its own offset rather than all
        // sharing the centre.
        assertEquals(5, particles.stream().map(AShaderParticle::getX).distinct().count());
    }

    @Test
    void advancedMovesEachParticleByItsVelocity() {
        // Here a velocity of 0 0.2 0 follows size, lifetime and gravity, then pos 1 64 1, delta 0
        // 0 0 and count 3: three particles, 12 vertices.
        assertTrue(Game.command(P + "advanced effect prism 0.5 40 0 0 0.2 0 1 64 1 0 0 0 3 1 2 3"));
        Game.tick(1);
        assertEquals("slm_shaders:particles/prism", onlyDraw().name());
        assertTrue(onlyDraw().line().contains(" QUADS 12 vertices "), onlyDraw().line());
        assertEquals(3, live().size());
        Game.tick(1);
        for (AShaderParticle<?> p : live()) {
            assertEquals(List.of(1.5, 1.5), List.of(p.getX(), p.getZ()));
            // One tick of that velocity lifts each particle from 64 to 64.2, while the zero delta
            // keeps all at the centred 1.5, 1.5.
            assertEquals(64.2, p.getY(), 1e-9);
        }
    }

    @Test
    void eachEffectDrawsWithItsOwnShaderAndBlend() {
        String[] commands = {"ember 1 20 0 255 0 0 0 0 255", "glow_fire 1 20 0 1 2 3", "prism 1 20 0 1 2 3", "rune 1 20 0 2 1 1 1",
                "wind 1 20 0 2 1 1 1", "bi_glow_lines 1 20 0 255 0 0 0 0 255 45", "bi_glow_oscillating_lines 1 20 0 255 0 0 0 0 255 45",
                "eclipse 1 20 0 255 0 0", "glow_sphere 1 20 0 255 0 0", "glow_lines 1 20 0 255 0 0 30", "lightning 1 20 0 255 0 0 30"};
        for (String command : commands) assertTrue(Game.command(P + "simple effect " + command), command);
        Game.tick(1);
        // Keys are the draw names without the particles/ prefix, and values are the line from its
        // blend onward; toMap throws on a repeated name, so two draws of one shader would fail
        // here.
        Map<String, String> blends = draws().stream().collect(Collectors.toMap(e -> e.name().substring("slm_shaders:particles/".length()),
                e -> e.line().substring(e.line().indexOf(" blend ") + 1)));
        assertEquals(11, blends.size());
        // The two bi_glow commands draw with shaders named in the singular, bi_glow_line and
        // bi_glow_oscillating_line.
        assertEquals(Set.of("ember", "glow_fire", "prism", "rune", "wind", "bi_glow_line", "bi_glow_oscillating_line", "eclipse",
                "glow_sphere", "glow_lines", "lightning"), blends.keySet());
        blends.forEach((effect, blend) -> assertEquals(effect.equals("eclipse")
                ? "blend SRC_ALPHA ONE_MINUS_SRC_ALPHA, depth test 515 no write" : ADDITIVE, blend, effect));
    }

    @Test
    void equalParticlesShareOneDrawAndOtherParamsGetTheirOwn() {
        Game.command(P + "simple effect ember 1 20 0 255 100 20 0 0 0");
        Game.command(P + "simple effect ember 1 20 0 255 100 20 0 0 0");
        Game.tick(1);
        // Two particles with equal params share one draw of 8 vertices.
        assertTrue(onlyDraw().line().contains(" QUADS 8 vertices "), onlyDraw().line());

        // Only ColorMin's blue changes, to 9, which arrives as 9/255 = 0.03529412 and puts this
        // particle in a second draw of its own 4 vertices.
        Game.command(P + "simple effect ember 1 20 0 255 100 20 0 0 9");
        Game.tick(1);
        List<Frame.Entry> draws = draws();
        assertEquals(2, draws.size());
        assertEquals(Set.of("[0.0, 0.0, 0.0]", "[0.0, 0.0, 0.03529412]"),
                draws.stream().map(e -> e.uniforms().get("ColorMin")).collect(Collectors.toSet()));
        for (Frame.Entry e : draws) {
            assertTrue(e.line().contains(e.uniforms().get("ColorMin").equals("[0.0, 0.0, 0.0]") ? " 8 vertices " : " 4 vertices "), e.line());
        }
    }

    @Test
    void fallsShrinksOverTheLastTwentyTicksAndEndsAtItsLifetime() {
        // Size 2, lifetime 30, gravity 0.5.
        assertTrue(Game.command(P + "simple effect ember 2 30 0.5 255 100 20 0 0 0"));
        Game.tick(1);
        AShaderParticle<?> particle = live().getFirst();
        assertEquals(2F, quadSize(particle), 1e-5);
        Game.tick(1);
        assertEquals(64 - 0.02, particle.getY(), 1e-9); // gravity 0.5 gives 0.04 * 0.5 a tick
        Game.tick(10);
        assertEquals(2F, quadSize(particle), 1e-5); // the tick that left age 10 of 30 still gives the full size
        // From here each tick takes 2/20 = 0.1 off the size: one tick leaves 1.9, ten leave 1 and
        // nineteen leave 0.1.
        Game.tick(1);
        assertEquals(1.9F, quadSize(particle), 1e-5);
        Game.tick(9);
        assertEquals(1F, quadSize(particle), 1e-5);
        Game.tick(9);
        assertEquals(0.1F, quadSize(particle), 1e-5); // the last drawn frame, age 30
        assertEquals(1, draws().size());
        // One more tick kills the particle and removes it from both the draws and the engine.
        Game.tick(1);
        assertFalse(particle.isAlive());
        assertTrue(draws().isEmpty());
        assertTrue(live().isEmpty());
    }

    @Test
    void clientLevelUnloadStopsDrawingTheTrackedParticles() {
        Game.command(P + "simple effect ember 1 40 0 255 100 20 0 0 0");
        Game.tick(1);
        assertEquals(1, draws().size());
        // After Game.stop the draws end, while the engine still holds the particle.
        Game.stop();
        Game.tick(1);
        assertTrue(draws().isEmpty());
        assertEquals(1, live().size());
    }

    @Test
    void negativeSizeAndZeroCountAreRejected() {
        assertFalse(Game.command(P + "simple effect ember -1 20 0 255 100 20 0 0 0"));
        // This normal command has count 0 after pos 0 64 0, delta 0 0 0 and 0; like the negative
        // size it is refused, and the tick shows nothing spawned.
        assertFalse(Game.command(P + "normal effect ember 1 20 0 0 64 0 0 0 0 0 0 255 100 20 0 0 0"));
        Game.tick(1);
        assertTrue(draws().isEmpty());
    }

    @SuppressWarnings("unchecked")
    @Test
    void optionsRoundTripThroughEachTypesStreamCodec() {
        // The options alternate between data with a velocity and data with Optional.empty, so both
        // forms get encoded; -0.25F is a negative gravity.
        ShaderParticleData moving = new ShaderParticleData(0.5F, 300, -0.25F, Optional.of(new Vec3(0.5, -1, 2)));
        ShaderParticleData still = new ShaderParticleData(3F, 7, 1.5F, Optional.empty());
        RGB a = new RGB(1, 2, 3);
        RGB b = new RGB(250, 128, 0);
        List<IShaderParticleOptions<?>> options = List.of(
                new EmberShaderOption(moving, new EmberShaderParams(a, b)),
                new GlowFireShaderOption(still, new GlowFireShaderParams(1, 2, 3)),
                new PrismShaderOption(moving, new PrismShaderParams(4, 5, 6)),
                new RuneShaderOption(still, new RuneShaderParams(0.5F, 1, 2, 3)),
                new WindShaderOption(moving, new WindShaderParams(0.25F, 4, 5, 6)),
                new BiGlowLinesShaderOption(still, new BiGlowLinesShaderParams(a, b, 45)),
                new BiGlowOscillatingLinesShaderOption(moving, new BiGlowOscillatingLinesShaderParams(b, a, -30)),
                new EclipseShaderOption(still, new EclipseShaderParams(a)),
                new GlowSphereShaderOption(moving, new GlowSphereShaderParams(b)),
                new GlowLinesShaderOption(still, new GlowLinesShaderParams(a, 12.5F)),
                new LightningShaderOption(moving, new LightningShaderParams(b, 90)));
        for (IShaderParticleOptions<?> option : options) {
            // The unchecked cast, hence the SuppressWarnings, gives a codec typed to take this
            // option.
            ParticleType<IShaderParticleOptions<?>> type = (ParticleType<IShaderParticleOptions<?>>) option.getType();
            StreamCodec<? super RegistryFriendlyByteBuf, IShaderParticleOptions<?>> codec = type.streamCodec();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, option);
            // Decoding must give an equal option; the failure message names the type's registry
            // key.
            assertEquals(option, codec.decode(buf), String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(type)));
            // No bytes left means the decoder read exactly what the encoder wrote.
            assertEquals(0, buf.readableBytes());
        }
        // Eleven distinct types: no two options share a ParticleType, and so no two share a codec.
        assertEquals(11, options.stream().map(IShaderParticleOptions::getType).distinct().count());
    }
}
