/*
 * Lens particle for a shining effect that sends an intensity, a threshold and an RGB color to its
 * shader. The color record is unpacked into floats on every call. When called through
 * applyShaderParticleUniforms, the common uniforms are set first.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensShiningParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class ShiningParticle extends ALensParticle<LensShiningParams> {
    private final LensShiningParams params;

    public ShiningParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                           SpriteSet spriteSet, LensParticleData data, LensShiningParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        // Registered only after params is assigned.
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.SHINING;
    }

    @Override
    public LensShiningParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // The color is unpacked before any uniform is set, and only entries 0 to 2 reach the Color
        // vec3, so any further component is ignored.
        float[] color = params.color().asFloatArray();
        shader.safeGetUniform("Intensity")
                .set(params.intensity());
        shader.safeGetUniform("Threshold")
                .set(params.threshold());
        shader.safeGetUniform("Color")
                .set(color[0], color[1], color[2]);
    }
}
