package lannerix.sl.shaders.system.item.extension;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.item.render.AShaderItemRenderer;

/**
 * Client-side extension that wires a custom {@link AShaderItemRenderer}
 * to an item via NeoForge's {@link IClientItemExtensions}.
 *
 * <h3>Usage</h3>
 * <p>Register the renderer by returning an instance of this extension from
 * {@code RegisterClientExtensionsEvent}:
 * <pre>{@code
 * event.registerItem(
 *     new ShaderItemClientExtensions<>(new MyShaderItemRenderer()),
 *     MY_ITEM.get()
 * );
 * }</pre>
 *
 * @param <T> the concrete renderer type
 * @param renderer the item renderer instance
 *
 * @see lannerix.sl.shaders.system.item.render.AQuadShaderItemRenderer
 * @see lannerix.sl.shaders.system.item.render.ALayeredShaderItemRenderer
 */
public record ShaderItemClientExtensions<T extends AShaderItemRenderer>(T renderer)
        implements IClientItemExtensions {

    /** {@inheritDoc} */
    @NotNull
    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // The same renderer instance is returned on every call, so any state it holds, such as a
        // baked model, is shared by every stack of the item.
        return this.renderer;
    }
}
