/*
 * Runs lens particles through typed shader<Lens> commands, then reads the frame record. Each frame
 * first copies the main render target into a snapshot framebuffer; the lens draw then samples both
 * the particle atlas and that snapshot texture. The tests check the draw's uniforms and vertex
 * count, the snapshot's pixels after the copy, particle lifetime, and that the spawn speed is kept
 * apart from the effect's own speed. A shape name not in LensParticleShape makes the command fail.
 */
package lannerix.sl.shaders.lens;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;

import java.util.List;

import host.Frame;
import host.Game;
import lannerix.sl.shaders.helper.capture.LensSceneCapture;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleShape;
import lannerix.sl.shaders.system.lens.registry.RegistryShaderLensInstance;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Lens particles: typed command, scene copy before the draw, and the shape name check. */
class LensParticleTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    @Test
    void commandDrawsLensOverSnapshotWithTypedUniformsAndShapeId() {
        // NORMAL with two particles of one key: one batch, one draw of 2 quads.
        assertTrue(Game.command("/sl module shader<Lens> normal effect shining 1 2 0 true Ring 0 65 2 0 0 0 0 2 1.5 0.6 255 128 0"));
        Game.tick(1);

        List<Frame.Entry> frame = Frame.last();
        // The very first entry of the whole frame must be the blit, which puts the scene copy
        // ahead of any draw.
        assertEquals("blit", frame.getFirst().kind(), "the scene is copied before the lens draw: " + frame);
        Frame.Entry draw = Frame.last("draw").getFirst();
        assertEquals(RegistryShaderLensInstance.get(LensEffectList.SHINING).getName(), draw.name());
        assertEquals("slm_shaders:lens/lens_shining", draw.name());
        // The fourth space-separated word of the draw line is the vertex count: two quads of four
        // vertices give 8.
        assertEquals(8, Integer.parseInt(draw.line().split(" ")[3]));
        // Texture slot 1 holds the snapshot and slot 0 the particle atlas.
        assertEquals("texture " + LensSceneCapture.getSnapshotTextureId(), draw.textures().get(1));
        assertEquals("minecraft:textures/atlas/particles.png", draw.textures().get(0));
        // The typed "Ring" resolves to RING, so the shape name ignores case. The shader receives
        // the shape's ordinal.
        assertEquals(String.valueOf(LensParticleShape.RING.ordinal()), draw.uniforms().get("Shape"));
        assertEquals(1.5F, draw.value("Intensity"));
        assertEquals(0.6F, draw.value("Threshold"));
        // 255 128 0 divided by 255 gives 1.0, 0.5019608, 0.0.
        assertEquals("[1.0, 0.5019608, 0.0]", draw.uniforms().get("Color"));
        assertEquals("[854.0, 480.0]", draw.uniforms().get("ScreenSize"));

        Game.tick(2);
        // With a lifetime of 2, the particle is still drawn two ticks later, then is gone on the
        // next tick.
        assertEquals(1, Frame.last("draw").size(), "drawn at ages 0 to its lifetime of 2");
        Game.tick(1);
        assertTrue(Frame.last("draw").isEmpty(), "gone after its lifetime of 2 ticks");
    }

    @Test
    void snapshotHoldsTheSceneColourAfterTheCopy() {
        Game.tick(1);
        // Changes the scene between two ticks, so the second frame's copy carries the new colour.
        Game.setScene(0.2F, 0.4F, 0.6F);
        Game.tick(1);

        Frame.Entry blit = Frame.last("blit").getFirst();
        // The blit name holds the source and destination framebuffer ids, separated by "->".
        String[] ids = blit.name().split("->");
        assertEquals(Minecraft.getInstance().getMainRenderTarget().frameBufferId, Integer.parseInt(ids[0]));
        RenderTarget snapshot = GlStateManager.framebuffer(Integer.parseInt(ids[1]));
        assertEquals(LensSceneCapture.getSnapshotTextureId(), snapshot.getColorTextureId());
        assertEquals("blit framebuffer " + ids[0] + " -> " + ids[1] + " (854x480)", blit.line());
        // Opposite corners of the 854 by 480 snapshot both hold the scene colour, so the whole
        // frame was copied.
        assertArrayEquals(new float[]{0.2F, 0.4F, 0.6F}, snapshot.getPixel(0, 0));
        assertArrayEquals(new float[]{0.2F, 0.4F, 0.6F}, snapshot.getPixel(853, 479));
        assertEquals(Minecraft.getInstance().getMainRenderTarget().frameBufferId, GlStateManager.getDrawFramebuffer(),
                "the main target is bound for drawing again after the copy");
    }

    @Test
    void normalSpawnSpeedIsNotTheEffectSpeed() {
        // hue_rotation's own speed is 9; the spawn speed and spread are 0, so the particle stays put.
        assertTrue(Game.command("/sl module shader<Lens> normal effect hue_rotation 1 4 0 false circle 0 64 0 0 0 0 0 1 0.3 9"));
        Game.tick(4);
        Particle particle = Minecraft.getInstance().particleEngine.particles().getFirst();
        // After four ticks the particle is still at (0.5, 64, 0.5), so the effect speed of 9 never
        // moved it.
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(particle.getX(), particle.getY(), particle.getZ()));
        // Ticks past its lifetime of 4 so the particle is gone before another test reads the
        // particle list.
        Game.tick(2);
    }

    @Test
    void unknownShapeFailsTheCommandWithoutSpawning() {
        assertFalse(Game.command("/sl module shader<Lens> simple effect distortion 1 20 0 true star 0.1"));
        Game.tick(1);
        // A failed command spawns nothing, so the particle list and the draws of the next frame
        // stay empty.
        assertTrue(Minecraft.getInstance().particleEngine.particles().isEmpty());
        assertTrue(Frame.last("draw").isEmpty());
    }
}
