package lannerix.sl.shaders.system.item.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.annotations.Internal;
import lannerix.sl.library.annotations.OpaqueMethod;
import lannerix.sl.library.execution.policy.ExecutionTasks;

/**
 * Abstract base for item renderers that bind to a custom render pipeline.
 *
 * <p>Runs {@link #draw(ItemStack, ItemDisplayContext, PoseStack, MultiBufferSource, int, int)}
 * through {@link ExecutionTasks}, with popping the pose stack as the
 * accompanying task.
 *
 * <p>This class serves as the common parent for
 * {@link AQuadShaderItemRenderer} (single-quad shaders) and
 * {@link ALayeredShaderItemRenderer} (model-part layered shaders).
 *
 * @see AQuadShaderItemRenderer
 * @see ALayeredShaderItemRenderer
 */
@Internal
public abstract class AShaderItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Constructs the base with the current Minecraft client entity models
     * and block entity renderer dispatcher.
     */
    protected AShaderItemRenderer() {
        // Takes the dispatcher and model set from the client at construction, so instances must
        // only be created on the client once Minecraft is set up.
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
              Minecraft.getInstance().getEntityModels());
    }

    /**
     * Pushes a pose stack layer, then executes {@link #draw} through
     * {@link ExecutionTasks}, passing the pose stack pop as the second task.
     *
     * <p><b>Note:</b> this method is {@code final}; subclasses implement
     * {@link #draw} instead.
     *
     * {@inheritDoc}
     */
    @Override
    public final void renderByItem(@NotNull ItemStack stack,
                                   @NotNull ItemDisplayContext ctx,
                                   PoseStack ps,
                                   @NotNull MultiBufferSource buffers,
                                   int light, int overlay) {
        // Every draw runs inside its own pose layer, so a subclass's translate or scale never
        // leaks into the caller's pose stack.
        ps.pushPose();
        // popPose is passed as the second task so the push above is matched even when draw does
        // not finish normally, keeping the stack balanced.
        ExecutionTasks.run(() -> this.draw(stack, ctx, ps, buffers, light, overlay), ps::popPose);
    }

    /**
     * Performs the actual rendering.
     *
     * <p>Implementations should bind the shader, apply uniform data,
     * and emit geometry via the {@link MultiBufferSource}.
     *
     * @param stack the item stack being rendered
     * @param ctx the item display context (GUI, HEAD, etc.)
     * @param ps the current pose stack
     * @param buffers the multi-buffer source for render-type batching
     * @param light the packed lightmap coordinate
     * @param overlay the overlay texture position
     */
    @ErrorHandled @OpaqueMethod
    protected abstract void draw(ItemStack stack,
                                 ItemDisplayContext ctx,
                                 PoseStack ps,
                                 MultiBufferSource buffers,
                                 int light, int overlay);
}
