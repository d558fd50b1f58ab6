package lannerix.sl.shaders.system.item.data;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A single render layer inside a layered item shader pipeline.
 *
 * <p>Each layer maps a model part, a color tint, a {@link ShaderInstance},
 * and a {@link RenderType} factory. Layers are rendered in the order
 * returned by {@link lannerix.sl.shaders.system.item.render.ALayeredShaderItemRenderer#layers()}.
 *
 * <p>Optional {@code uniforms} callback is invoked on each render to push
 * per-uniform data (e.g. time, time multiplier) into the shader.
 *
 * @param part        model part name in the {@link net.minecraft.client.model.geom.ModelPart}
 * @param color       ARGB tint applied to this layer, {@code 0xFFFFFFFF} for white
 * @param shader      supplier returning the {@link ShaderInstance} for this layer
 * @param renderType  function from texture {@link ResourceLocation} to {@link RenderType}
 * @param uniforms    optional callback to push uniform data; {@code null} to skip
 *
 * @see lannerix.sl.shaders.system.item.render.ALayeredShaderItemRenderer
 */
public record ShaderLayer(
        String part,
        int color,
        Supplier<ShaderInstance> shader,
        Function<ResourceLocation, RenderType> renderType,
        @Nullable BiConsumer<ItemStack, ShaderInstance> uniforms
) {

    /**
     * Applies the uniform callback to the shader instance, if both
     * the callback and the shader instance are non-null.
     *
     * @param stack the item stack for context (e.g. for data component
     *              lookups inside the uniform callback)
     */
    public void applyUniforms(ItemStack stack) {
        // Without a callback there is nothing to push, so the shader supplier is not even queried.
        if (this.uniforms == null) return;
        // The supplier is read on every call rather than cached, so a shader instance replaced
        // later is picked up on the next render.
        ShaderInstance s = this.shader.get();
        // A null shader skips the callback silently; the layer still renders with whatever
        // uniforms the shader last held.
        if (s != null) this.uniforms.accept(stack, s);
    }
}
