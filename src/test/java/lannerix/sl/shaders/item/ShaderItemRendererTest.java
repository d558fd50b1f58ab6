/*
 * Exercises the item renderer bases the way the game does: through ShaderItemClientExtensions'
 * custom renderer, calling renderByItem in the GUI context. The MultiBufferSource creates one
 * BufferBuilder per requested RenderType, so the buffers map shows which types were drawn into.
 * Quad covers the quad renderer's hooks, and an anonymous subclass covers the layered renderer.
 * Assertions read back vertex counts, vertex colours, the uniforms set on the ShaderInstance, and
 * whether the PoseStack ends balanced.
 */
package lannerix.sl.shaders.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import host.Game;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.item.IRenderPair;
import lannerix.sl.shaders.system.item.RenderPairs;
import lannerix.sl.shaders.system.item.data.ShaderLayer;
import lannerix.sl.shaders.system.item.extension.ShaderItemClientExtensions;
import lannerix.sl.shaders.system.item.render.AQuadShaderItemRenderer;
import lannerix.sl.shaders.system.item.render.ALayeredShaderItemRenderer;
import lannerix.sl.shaders.system.item.render.AShaderItemRenderer;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The item renderer kit, driven the way the game does: the extension's renderer, renderByItem. */
class ShaderItemRendererTest {
    /**
     * The layered test looks buffers up with a freshly built RenderType. It relies on render types
     * with equal names being equal map keys.
     */
    static final RenderType QUAD = new RenderType("quad");
    final Map<RenderType, BufferBuilder> buffers = new HashMap<>();
    final MultiBufferSource source = type -> buffers.computeIfAbsent(type, t -> new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX));
    final ItemStack stack = new ItemStack();
    final PoseStack ps = new PoseStack();

    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    static ShaderInstance shader() throws Exception {
        // Built from the vignette overlay effect and used as a ShaderInstance that records the
        // uniforms set on it.
        return OverlayEffectList.VIGNETTE.buildShaderInstance(Minecraft.getInstance().getResourceManager());
    }

    void render(AShaderItemRenderer renderer) {
        new ShaderItemClientExtensions<>(renderer).getCustomRenderer().renderByItem(stack, ItemDisplayContext.GUI, ps, source, 0xF000F0, 0);
    }

    /**
     * Test renderer that counts transform calls, shifts the pose by half a unit, sets u_Time to 7
     * and emits one quad. With broken set, it throws from the geometry step.
     */
    static class Quad extends AQuadShaderItemRenderer {
        final IRenderPair<ShaderInstance, RenderType> pair;
        final boolean broken;
        int transforms;

        Quad(IRenderPair<ShaderInstance, RenderType> pair, boolean broken) {
            this.pair = pair;
            this.broken = broken;
        }

        @Override
        protected IRenderPair<ShaderInstance, RenderType> renderPair() {
            return pair;
        }

        @Override
        protected void transform(PoseStack ps, ItemDisplayContext ctx) {
            transforms++;
            ps.translate(0.5, 0.5, 0);
        }

        @Override
        protected void applyUniforms(ItemStack stack, ShaderInstance shader) {
            shader.safeGetUniform("u_Time").set(7f);
        }

        @Override
        protected void renderGeometry(PoseStack ps, VertexConsumer consumer, int light, int overlay) {
            if (broken) throw new IllegalStateException("broken geometry");
            // i & 1 and i >> 1 give the corners (0,0), (1,0), (0,1) and (1,1) as both position and
            // UV.
            for (int i = 0; i < 4; i++) consumer.addVertex(i & 1, i >> 1, 0).setUv(i & 1, i >> 1).setLight(light);
        }
    }

    @Test
    void quadRendererEmitsGeometryIntoItsRenderTypeWithUniformsApplied() throws Exception {
        ShaderInstance shader = shader();
        render(new Quad(RenderPairs.QuadPair.of(() -> shader, QUAD), false));
        assertEquals(Set.of(QUAD), buffers.keySet());
        assertEquals(4, buffers.get(QUAD).vertexCount());
        assertEquals(Map.of("u_Time", "7.0"), shader.setValues());
        // An empty pose stack after rendering, holding the identity matrix, means the translate
        // was pushed and popped.
        assertTrue(ps.clear());
        assertEquals(new Matrix4f(), ps.last());
    }

    @Test
    void quadRendererSkipsWithoutShaderAndStaysBalancedWhenGeometryThrows() throws Exception {
        Quad unloaded = new Quad(IRenderPair.of(null, QUAD), false);
        render(unloaded);
        // With no shader loaded, rendering stops before transform and requests no buffer.
        assertEquals(0, unloaded.transforms);
        assertEquals(Map.of(), buffers);

        // Geometry throws, yet render returns normally. The pose stack is still balanced, and the
        // requested buffer holds no vertices.
        render(new Quad(IRenderPair.of(shader(), QUAD), true));
        assertTrue(ps.clear());
        assertEquals(new Matrix4f(), ps.last());
        assertEquals(0, buffers.get(QUAD).vertexCount());
    }

    @Test
    void layeredRendererRendersEachLayerPartWithItsColourAndRunsItsUniforms() throws Exception {
        ModelLayerLocation location = new ModelLayerLocation(SLMShaders.IDENTIFIER.location("wand"), "main");
        int[] bakes = {0};
        // Counts how often the model layer is baked. The root has two children, named after the
        // two layers.
        Minecraft.getInstance().getEntityModels().register(location, () -> {
            bakes[0]++;
            return new ModelPart(0, Map.of("core", new ModelPart(1, Map.of()), "glow", new ModelPart(2, Map.of())));
        });
        ShaderInstance shader = shader();
        ItemStack[] seen = {null};
        // The core layer also runs a uniform callback and records the stack it was given. The glow
        // layer has a null callback.
        ShaderLayer core = new ShaderLayer("core", 0xFFFF0000, () -> shader, tex -> new RenderType("core " + tex), (s, sh) -> {
            seen[0] = s;
            sh.safeGetUniform("u_Intensity").set(0.5f);
        });
        ShaderLayer glow = new ShaderLayer("glow", 0x8000FF00, () -> shader, tex -> new RenderType("glow " + tex), null);
        ResourceLocation texture = SLMShaders.IDENTIFIER.location("textures/item/wand.png");
        ALayeredShaderItemRenderer renderer = new ALayeredShaderItemRenderer() {
            @Override
            protected ModelLayerLocation layerLocation() {
                return location;
            }

            @Override
            protected ResourceLocation texture() {
                return texture;
            }

            @Override
            protected List<ShaderLayer> layers() {
                return List.of(core, glow);
            }
        };

        render(renderer);
        // Each layer draws into the render type its factory builds from the texture, and every
        // vertex carries that layer's colour.
        assertEquals(Collections.nCopies(24, 0xFFFF0000), buffers.get(new RenderType("core " + texture)).colors());
        assertEquals(Collections.nCopies(48, 0x8000FF00), buffers.get(new RenderType("glow " + texture)).colors());
        assertSame(stack, seen[0]);
        // Only u_Intensity is recorded, so the glow layer's null callback set nothing.
        assertEquals(Map.of("u_Intensity", "0.5"), shader.setValues());
        assertTrue(ps.clear());

        // The tree is baked once, and again after a resource reload.
        render(renderer);
        assertEquals(1, bakes[0]);
        // A resource reload drops the baked tree, and the next render bakes it again.
        renderer.onResourceManagerReload(Minecraft.getInstance().getResourceManager());
        render(renderer);
        assertEquals(2, bakes[0]);
    }
}
