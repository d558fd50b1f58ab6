/*
 * Shader particle tagged BI_GLOW_OSCILLATING_LINE. It is built the same way as the plain bi-glow
 * line particle, with AXIS billboarding about world up, and sends ColorMax, ColorMin and Rotation
 * after the base uniforms.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.BillboardMode;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.BiGlowOscillatingLinesShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class BiGlowOscillatingLinesShaderParticle extends AShaderParticle<BiGlowOscillatingLinesShaderParams> {
    private final BiGlowOscillatingLinesShaderParams params;

    public BiGlowOscillatingLinesShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, BiGlowOscillatingLinesShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // Registration comes after the params field is set, so a params() call made while
        // registering does not return null.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.BI_GLOW_OSCILLATING_LINE;
    }

    @Override
    public BiGlowOscillatingLinesShaderParams params() {
        return params;
    }

    @Override
    protected BillboardMode billboardMode() {
        // With the inherited billboardAxis the quad keeps its Y along world up and only turns
        // about that axis toward the camera.
        return BillboardMode.AXIS;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        float[] colorMax = params.colorMax().asFloatArray();
        float[] colorMin = params.colorMin().asFloatArray();
        float rotation = params.rotation();

        // Each colour uniform takes indices 0, 1 and 2 of its array; any further entries are not
        // sent, and fewer than three would throw.
        shader.safeGetUniform("ColorMax").set(colorMax[0], colorMax[1], colorMax[2]);
        shader.safeGetUniform("ColorMin").set(colorMin[0], colorMin[1], colorMin[2]);
        shader.safeGetUniform("Rotation").set(rotation);
    }
}
