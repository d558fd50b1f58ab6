/*
 * Lens particle for posterizing the view that holds a levels count and an intensity and hands both
 * to the shader after the base class sets shape, sprite range and screen size. Like every subclass
 * of the base class, it is never drawn as a normal particle, because the base render type is final
 * and returns NO_RENDER.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensPosterizeParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class PosterizeParticle extends ALensParticle<LensPosterizeParams> {
    private final LensPosterizeParams params;

    public PosterizeParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                             SpriteSet spriteSet, LensParticleData data, LensPosterizeParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.POSTERIZE;
    }

    @Override
    public LensPosterizeParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Levels is passed to set exactly as params returns it, with no clamping here.
        shader.safeGetUniform("Levels")
                .set(params.levels());
        shader.safeGetUniform("Intensity")
                .set(params.intensity());
    }
}
