/*
 * Lens particle that feeds four color grading values (saturation, contrast, brightness and
 * temperature) to a shader each time the base class applies its uniforms. The values come from a
 * params record fixed at construction, so the same grade is sent every frame. Only the size
 * changes, shrinking over the last 20 ticks when the data allows it.
 */
package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.LensColorGradeParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;

public class ColorGradeParticle extends ALensParticle<LensColorGradeParams> {
    private final LensColorGradeParams params;

    public ColorGradeParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                              SpriteSet spriteSet, LensParticleData data, LensColorGradeParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        this.params = params;
        LensEventListener.Tracker.register(this);
    }

    @Override
    public LensEffectList type() {
        return LensEffectList.COLOR_GRADE;
    }

    @Override
    public LensColorGradeParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Each value goes to the float uniform with the matching name, and their order among
        // themselves does not matter.
        shader.safeGetUniform("Saturation")
                .set(params.saturation());
        shader.safeGetUniform("Contrast")
                .set(params.contrast());
        shader.safeGetUniform("Brightness")
                .set(params.brightness());
        shader.safeGetUniform("Temperature")
                .set(params.temperature());
    }
}
