/*
 * Shader particle tagged BI_GLOW_LINE. It uses AXIS billboarding and passes a maximum colour, a
 * minimum colour and a rotation to its shader on top of the base uniforms.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.BillboardMode;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.BiGlowLinesShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class BiGlowLinesShaderParticle extends AShaderParticle<BiGlowLinesShaderParams> {
    private final BiGlowLinesShaderParams params;

    public BiGlowLinesShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, BiGlowLinesShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // Registers only after params is assigned, so anything that reads params() during
        // registration finds it set.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.BI_GLOW_LINE;
    }

    @Override
    public BiGlowLinesShaderParams params() {
        return params;
    }

    @Override
    protected BillboardMode billboardMode() {
        // AXIS sends facing through onAxis. billboardAxis is not overridden, so the axis is world
        // up: the quad stays upright and turns about Y toward the camera.
        return BillboardMode.AXIS;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Only entries 0 to 2 of each colour array are sent, as three-component uniforms, so both
        // arrays need at least three entries.
        float[] colorMax = params.colorMax().asFloatArray();
        float[] colorMin = params.colorMin().asFloatArray();
        float rotation = params.rotation();

        shader.safeGetUniform("ColorMax").set(colorMax[0], colorMax[1], colorMax[2]);
        shader.safeGetUniform("ColorMin").set(colorMin[0], colorMin[1], colorMin[2]);
        shader.safeGetUniform("Rotation").set(rotation);
    }
}
