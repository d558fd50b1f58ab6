/*
 * Lens particle that carries sharpening settings (amount, radius and threshold) and writes them to
 * the shader uniforms with the same names. Its size, motion and lifetime come from
 * LensParticleData, separately from these effect values.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensSharpenParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class SharpenParticle extends ALensParticle<LensSharpenParams> {
    private final LensSharpenParams params;

    public SharpenParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                           SpriteSet spriteSet, LensParticleData data, LensSharpenParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        // The particle registers itself on construction, after params is stored.
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.SHARPEN;
    }

    @Override
    public LensSharpenParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // The three values stay fixed for the particle's life, and nothing here animates them
        // because no time uniform is sent.
        shader.safeGetUniform("Amount")
                .set(params.amount());
        shader.safeGetUniform("Radius")
                .set(params.radius());
        shader.safeGetUniform("Threshold")
                .set(params.threshold());
    }
}
