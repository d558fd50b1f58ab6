package lannerix.sl.shaders.system.item.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import lannerix.sl.shaders.system.item.IRenderPair;

/**
 * Single-quad item renderer with explicit {@link ShaderInstance} +
 * {@link net.minecraft.client.renderer.RenderType} binding.
 *
 * <p>Provides an override-based transform pipeline:
 * {@link #transform(PoseStack, ItemDisplayContext)} → position the quad,
 * {@link #applyUniforms(ItemStack, ShaderInstance)} → push per-frame data into
 * the shader, and {@link #renderGeometry(PoseStack, VertexConsumer, int, int)}
 * → emit vertices.
 *
 * <p>Rendering is skipped when the render pair has no shader instance.
 *
 * <h3>Usage</h3>
 * <p>Implement {@link #renderPair()} and
 * {@link #renderGeometry(PoseStack, VertexConsumer, int, int)}, and optionally
 * override {@link #transform(PoseStack, ItemDisplayContext)} and
 * {@link #applyUniforms(ItemStack, ShaderInstance)}.
 *
 * @see AShaderItemRenderer
 * @see ALayeredShaderItemRenderer
 */
public abstract class AQuadShaderItemRenderer extends AShaderItemRenderer {

    /**
     * Returns the shader + render type pair to use for this quad.
     *
     * @return the render pair
     */
    protected abstract IRenderPair<ShaderInstance, RenderType> renderPair();

    /**
     * Hook for positioning the quad before shader uniforms are pushed.
     *
     * <p>Defaults to a no-op — the pose stack is used as-is.
     *
     * @param ps the current pose stack
     * @param ctx the item display context
     */
    protected void transform(PoseStack ps, ItemDisplayContext ctx) {}

    /**
     * Hook for pushing per-uniform data into the shader instance
     * before geometry is emitted.
     *
     * <p>Defaults to a no-op.
     *
     * @param stack the item stack for context (data components, custom data)
     * @param shader the shader instance to set uniforms on
     */
    protected void applyUniforms(ItemStack stack, ShaderInstance shader) {}

    /**
     * Emits the vertex geometry for the quad.
     *
     * <p>This is called after {@link #transform(PoseStack, ItemDisplayContext)}
     * and {@link #applyUniforms(ItemStack, ShaderInstance)} have configured the
     * pose stack and shader.
     *
     * @param ps the current pose stack
     * @param consumer the vertex consumer for the resolved {@link net.minecraft.client.renderer.RenderType}
     * @param light the packed lightmap coordinate
     * @param overlay the overlay texture position
     */
    protected abstract void renderGeometry(PoseStack ps, VertexConsumer consumer,
                                           int light, int overlay);

    /**
     * Orchestrates the quad render pipeline: resolves the render pair,
     * applies the transform, pushes uniforms, and delegates to
     * {@link #renderGeometry(PoseStack, VertexConsumer, int, int)}.
     *
     * {@inheritDoc}
     */
    @Override
    protected void draw(ItemStack stack, ItemDisplayContext ctx,
                        PoseStack ps, MultiBufferSource buffers,
                        int light, int overlay) {

        // renderPair() is called twice, once for each half of the pair; an implementation that
        // builds a new pair per call must return matching halves.
        ShaderInstance shaderInstance = this.renderPair().shader();
        RenderType renderType = this.renderPair().renderType();
        // A null shader usually means it is not loaded yet, for example during a reload; the item
        // is then drawn as nothing, with no transform and no buffer requested.
        if (shaderInstance == null) {
            return;
        }

        // The transform runs before uniforms, so an applyUniforms override can read the pose stack
        // already set up for this context.
        this.transform(ps, ctx);
        this.applyUniforms(stack, shaderInstance);

        // The buffer is fetched only after the uniforms are set, so geometry goes into a render
        // type whose shader already holds this stack's values.
        VertexConsumer consumer = buffers.getBuffer(renderType);
        this.renderGeometry(ps, consumer, light, overlay);
    }
}
