/*
 * Holds two record forms of IRenderPair. QuadPair pairs a lazily supplied shader with one fixed
 * RenderType. LayeredPair pairs the shader with a factory that builds a RenderType for each
 * texture.
 */
package lannerix.sl.shaders.system.item;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderPairs {
    /**
     * The record's generated renderType() accessor fulfils the interface method directly.
     */
    public record QuadPair<S extends ShaderInstance> (
        Supplier<S> shaderSupplier,
        RenderType renderType
    ) implements IRenderPair<S, RenderType> {

        @Override
        public S shader() {
            // Resolves the supplier on every call, so isPresent reflects whether the shader
            // currently exists.
            return this.shaderSupplier.get();
        }
        
        public static <S extends ShaderInstance> QuadPair<S> of (
            Supplier<S> shaderSupplier,
            RenderType renderType
        ) {
            return new QuadPair<>(shaderSupplier, renderType);
        }
    }

    public record LayeredPair<S extends ShaderInstance> (
        Supplier<S> shaderSupplier,
        Function<ResourceLocation, RenderType> renderTypeFactory
    ) implements IRenderPair<S, Function<ResourceLocation, RenderType>> {

        @Override
        public S shader() {
            return this.shaderSupplier.get();
        }

        @Override
        public Function<ResourceLocation, RenderType> renderType() {
            // The factory itself is the render type here, so isPresent only checks that a factory
            // was supplied.
            return this.renderTypeFactory;
        }

        /**
         * Builds a RenderType for the given texture by delegating to the factory on every call.
         */
        public RenderType apply(ResourceLocation texture) {
            return this.renderTypeFactory.apply(texture);
        }

        public static <S extends ShaderInstance> LayeredPair<S> of (
            Supplier<S> shaderSupplier,
            Function<ResourceLocation, RenderType> renderTypeFactory
        ) {
            return new LayeredPair<>(shaderSupplier, renderTypeFactory);
        }
    }
}
