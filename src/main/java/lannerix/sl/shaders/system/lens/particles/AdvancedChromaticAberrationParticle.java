/*
 * Invisible lens particle that carries advanced chromatic aberration settings and writes their
 * intensity and radius into a shader on request. The base class handles lifetime, movement and the
 * shared shape, sprite and screen uniforms, then calls applyEffectUniforms for the effect-specific
 * ones.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensAdvancedChromaticAberrationParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class AdvancedChromaticAberrationParticle extends ALensParticle<LensAdvancedChromaticAberrationParams> {
    private final LensAdvancedChromaticAberrationParams params;

    public AdvancedChromaticAberrationParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                                               SpriteSet spriteSet, LensParticleData data, LensAdvancedChromaticAberrationParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        // Registration comes last so params is already set when the tracker receives the particle.
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.ADVANCED_CHROMATIC_ABERRATION;
    }

    @Override
    public LensAdvancedChromaticAberrationParams params() {
        return params;
    }

    /**
     * When reached through applyShaderParticleUniforms, this runs after Shape, SpriteMin,
     * SpriteMax and ScreenSize are set; safeGetUniform skips a name the shader lacks instead of
     * failing.
     */
    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        shader.safeGetUniform("Intensity")
                .set(params.intensity());
        shader.safeGetUniform("Radius")
                .set(params.radius());
    }
}
