package lannerix.sl.shaders.system.item;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Pairs a shader with a render type or render-type factory; either side may be null or resolve
 * lazily.
 */
public interface IRenderPair<S extends ShaderInstance, R> {
    /** Returns the Shader. */
    S shader();

    /** Returns the RenderType or RenderType factory. */
    R renderType();

    /** Returns whether both shader and render type are available. */
    default boolean isPresent() {
        // Both suppliers are queried on each call, so the result may differ between calls.
        return this.shader() != null && this.renderType() != null;
    }

    /**
     * Factory that resolves the Shader and RenderType through the given suppliers on each access.
     */
    static <S extends ShaderInstance, R> IRenderPair<S, R> of(Supplier<S> shaderSupplier, Supplier<R> renderTypeSupplier) {
        return new IRenderPair<>() {
            @Override
            public S shader() {
                return shaderSupplier.get();
            }

            @Override
            public R renderType() {
                return renderTypeSupplier.get();
            }
        };
    }
    
    /**
     * Factory with already instantiated Shader and RenderType (either may be null).
     */
    static <S extends ShaderInstance, R> IRenderPair<S, R> of(S shader, R renderType) {
        // The casts select the supplier overload; without them this call would resolve back to
        // this same method.
        return of((Supplier<S>) () -> shader, (Supplier<R>) () -> renderType);
    }

    /**
     * Pair whose Shader and RenderType can be set later through setters.
     */
    class Mutable<S extends ShaderInstance, R> implements IRenderPair<S, R> {
        /**
         * Volatile fields let a value set on one thread be seen on another thread that reads it;
         * setting both fields is not a single atomic step.
         */
        private volatile S shader;
        private volatile R renderType;

        public Mutable() {}

        public Mutable(S shader, R renderType) {
            this.shader = shader;
            this.renderType = renderType;
        }

        @Override
        public S shader() {
            return this.shader;
        }

        @Override
        public R renderType() {
            return this.renderType;
        }

        public Mutable<S, R> setShader(S shader) {
            this.shader = shader;
            return this;
        }

        public Mutable<S, R> setRenderType(R renderType) {
            this.renderType = renderType;
            return this;
        }

        public Mutable<S, R> populate(S shader, R renderType) {
            this.shader = shader;
            this.renderType = renderType;
            return this;
        }

        /**
         * Fails fast with a message when the shader has not been set yet; a null render type is
         * not checked.
         */
        public S getOrThrow() {
            return Objects.requireNonNull(this.shader, "[<I> - RenderPair] It is not possible to access the Shader instance because it is null! Try reordering your initializations...");
        }
    }
}
