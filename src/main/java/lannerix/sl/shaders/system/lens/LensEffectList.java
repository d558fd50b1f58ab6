package lannerix.sl.shaders.system.lens;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;

import lannerix.sl.shaders.SLMShaders;

/**
 * Enumerates all available lens particle effect types, holding
 * relative resource paths for their shader files.
 *
 * <p>Each path is resolved through {@link SLMShaders#IDENTIFIER}.
 */
public enum LensEffectList {

    /** Lens distortion. */
    DISTORTION("lens/lens_distortion"),

    /** Wave distortion pattern. */
    WAVE_DISTORTION("lens/lens_wave_distortion"),

    /** Phase noise jitter. */
    PHASE_NOISE("lens/lens_phase_noise"),

    /** Wave distortion with a color tint. */
    COLOR_WAVE_DISTORTION("lens/lens_color_wave_distortion"),

    /** Hue rotation. */
    HUE_ROTATION("lens/lens_hue_rotation"),

    /** Saturation, contrast, brightness, and temperature adjustment. */
    COLOR_GRADE("lens/lens_color_grade"),

    /** Chromatic aberration. */
    CHROMATIC_ABERRATION("lens/lens_chromatic_aberration"),

    /** Advanced chromatic aberration with a configurable radius. */
    ADVANCED_CHROMATIC_ABERRATION("lens/lens_advanced_chromatic_aberration"),

    /** Posterization / color quantization. */
    POSTERIZE("lens/lens_posterize"),

    /** Sharpening. */
    SHARPEN("lens/lens_sharpen"),

    /** Glow highlights with custom color tint. */
    SHINING("lens/lens_shining");

    /** Relative resource path to the shader location. */
    private final String rl;

    /**
     * Constructs the effect reference with the given resource path.
     *
     * @param rl the relative resource path (without namespace)
     */
    LensEffectList(String rl) {
        // Stored without a namespace; the namespace is added only when the shader is built.
        this.rl = rl;
    }

    /**
     * Builds a new {@link ShaderInstance} from the configured shader resource.
     *
     * <p>Uses {@link DefaultVertexFormat#PARTICLE} as the vertex format
     * (Position + UV0 + Color + Lightmap).
     *
     * @param provider the resource provider (typically the resource manager)
     * @return a new shader instance
     * @throws IOException if the shader files cannot be loaded
     */
    public ShaderInstance buildShaderInstance(ResourceProvider provider) throws IOException {
        // Each call creates a new ShaderInstance, which the caller owns and must close. Loading
        // failures surface as IOException, and the shader's vertex format must match PARTICLE.
        return new ShaderInstance(provider,
                SLMShaders.IDENTIFIER.location(rl),
                DefaultVertexFormat.PARTICLE);
    }
}
