/*
 * Wraps uniform writes for post-processing effects and core shader instances so that a uniform the
 * shader does not declare is skipped instead of throwing. Each overload looks the uniform up by
 * name and sets it only when it is present; the overloads differ only in the target type and in
 * the count and type of values. Also gives the client timer's game-time delta.
 */
package lannerix.sl.shaders.helper.chain;

import com.mojang.blaze3d.shaders.Uniform;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.ShaderInstance;

/**
 * Utility class for shader uniform operations safety
 */

public class ShaderUniformsHelper {

    /**
     * Screen center in normalized [0,1] coordinates, for use with the float-array overload.
     */
    public static final float[] CENTER = new float[]{0.5F, 0.5F};

    public static float getDeltaFrameTime() {
        // Delta for the current frame from the client's timer, measured in game ticks rather than
        // seconds.
        return Minecraft.getInstance().getTimer().getGameTimeDeltaTicks();
    }

    public static float getDeltaFrameTime(Minecraft mc) {
        return mc.getTimer().getGameTimeDeltaTicks();
    }

    /**
     * A missing uniform is ignored, but the effect itself must be non-null because it is
     * dereferenced directly.
     */
    public static void setUniformSafe(EffectInstance effect, String name, float value) {
        if (effect.getUniform(name) != null) {
            Objects.requireNonNull(effect.getUniform(name)).set(value);
        }
    }

    public static void setUniformSafe(EffectInstance effect, String name, int value) {
        if (effect.getUniform(name) != null) {
            Objects.requireNonNull(effect.getUniform(name)).set(value);
        }
    }

    public static void setUniformSafe(EffectInstance effect, String name, float[] values) {
        if (effect.getUniform(name) != null) {
            Objects.requireNonNull(effect.getUniform(name)).set(values);
        }
    }

    /**
     * Unlike the EffectInstance overloads, a null shader instance is also tolerated, and then
     * nothing is set.
     */
    public static void setUniformSafe(ShaderInstance instance, String name, float value) {
        if (instance != null) {
            Uniform uniform = instance.getUniform(name);
            if (uniform != null) {
                uniform.set(value);
            }
        }
    }

    /**
     * The two- and three-value forms pass their values in order to one uniform, as for a vec2 or
     * vec3.
     */
    public static void setUniformSafe(ShaderInstance instance, String name, float value1, float value2) {
        if (instance != null) {
            Uniform uniform = instance.getUniform(name);
            if (uniform != null) {
                uniform.set(value1, value2);
            }
        }
    }

    public static void setUniformSafe(ShaderInstance instance, String name, float value1, float value2, float value3) {
        if (instance != null) {
            Uniform uniform = instance.getUniform(name);
            if (uniform != null) {
                uniform.set(value1, value2, value3);
            }
        }
    }

    /**
     * The integer forms mirror the float ones, for int uniforms.
     */
    public static void setUniformSafe(ShaderInstance instance, String name, int value) {
        if (instance != null) {
            Uniform uniform = instance.getUniform(name);
            if (uniform != null) {
                uniform.set(value);
            }
        }
    }

    public static void setUniformSafe(ShaderInstance instance, String name, int value1, int value2) {
        if (instance != null) {
            Uniform uniform = instance.getUniform(name);
            if (uniform != null) {
                uniform.set(value1, value2);
            }
        }
    }

    public static void setUniformSafe(ShaderInstance instance, String name, int value1, int value2, int value3) {
        if (instance != null) {
            Uniform uniform = instance.getUniform(name);
            if (uniform != null) {
                uniform.set(value1, value2, value3);
            }
        }
    }
}
