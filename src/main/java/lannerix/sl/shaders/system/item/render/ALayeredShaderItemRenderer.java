package lannerix.sl.shaders.system.item.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import lannerix.sl.shaders.system.item.data.ShaderLayer;

/**
 * Multi-layer item renderer that renders a list of {@link ShaderLayer}s,
 * each drawing one named child of a baked model part tree.
 *
 * <p>Each layer maps a model part name, a color tint, a shader instance,
 * and a {@link net.minecraft.client.renderer.RenderType} factory. Layers are
 * rendered sequentially in the order returned by {@link #layers()}.
 *
 * <p>The {@link ModelPart} tree is baked lazily on the first draw and
 * discarded on resource reload, so it is re-baked on the next draw. A fixed
 * translation/scale transform is applied before the layers are rendered.
 *
 * <h3>Usage</h3>
 * <p>Subclass this renderer and implement {@link #layerLocation()},
 * {@link #texture()}, and {@link #layers()}.
 *
 * @see ShaderLayer
 * @see AQuadShaderItemRenderer
 */
public abstract class ALayeredShaderItemRenderer extends AShaderItemRenderer {

    /**
     * Null until the first draw and again after each resource reload; draw bakes it when null.
     */
    private ModelPart root;

    /* ------------------------------------------------------------------ */
    /*  Abstract contract                                                  */
    /* ------------------------------------------------------------------ */

    /**
     * Returns the model layer location used to bake the model.
     *
     * @return the model layer location
     */
    protected abstract ModelLayerLocation layerLocation();

    /**
     * Returns the texture used for entity-based {@link RenderType}s.
     * Each layer's {@link ShaderLayer#renderType()} is applied to this texture.
     *
     * @return the primary texture
     */
    protected abstract ResourceLocation texture();

    /**
     * Returns the ordered list of shader layers to render.
     * Layers are applied sequentially.
     *
     * @return the list of layers
     */
    protected abstract List<ShaderLayer> layers();

    /* ------------------------------------------------------------------ */
    /*  Internal transform                                                 */
    /* ------------------------------------------------------------------ */

    /**
     * Applies a default center-translation and flip transform that positions
     * the root {@link ModelPart} before layer rendering begins.
     *
     * <p>Subclasses may override this to adjust the transform per display context.
     *
     * @param ps the current pose stack
     * @param ctx the item display context
     */
    protected void transform(PoseStack ps, ItemDisplayContext ctx) {
        // Moves the origin to the centre of the unit item cube, so the model is placed around the
        // item's midpoint.
        ps.translate(0.5, 0.5, 0.5);
        // Flips Y and Z so model-part coordinates, which point down and backward, come out upright
        // and facing forward.
        ps.scale(1f, -1f, -1f);
    }

    /* ------------------------------------------------------------------ */
    /*  Lifecycle                                                          */
    /* ------------------------------------------------------------------ */

    /** {@inheritDoc} */
    @Override
    public void onResourceManagerReload(ResourceManager rm) {
        // Clearing the cached tree forces draw to rebake from the reloaded model set instead of
        // keeping parts from the old resources.
        this.root = null; // re-bake on next draw after pack reload
    }

    /**
     * Renders each layer by applying its uniforms and rendering
     * its named child part of the baked model.
     *
     * {@inheritDoc}
     */
    @Override
    protected void draw(ItemStack stack, ItemDisplayContext ctx,
                        PoseStack ps, MultiBufferSource buffers,
                        int light, int overlay) {
        // Baking is done lazily here rather than in the constructor or the reload callback, so it
        // always uses the model set current at draw time.
        if (this.root == null) {
            EntityModelSet models = Minecraft.getInstance().getEntityModels();
            this.root = models.bakeLayer(this.layerLocation());
        }

        // Applied once, before the loop, so every layer shares one pose and layers stay aligned
        // with each other.
        this.transform(ps, ctx);

        // Order matters: each layer is drawn in list order, and an empty list draws nothing.
        for (ShaderLayer l : this.layers()) {
            // Uniforms are pushed before the layer's buffer is requested, so the values are
            // already set when that layer's geometry is batched.
            l.applyUniforms(stack);
            // getChild expects the part name to exist under the root; a name that does not match a
            // child of the baked layer makes this call fail.
            this.root.getChild(l.part())
                    .render(ps,
                            buffers.getBuffer(l.renderType().apply(this.texture())),
                            light, overlay, l.color());
        }
    }
}
