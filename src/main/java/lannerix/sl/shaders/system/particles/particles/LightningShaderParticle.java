/*
 * Shader particle tagged LIGHTNING. Like the glow line particle it uses AXIS billboarding about
 * world up, and it sends Color and Rotation after the base uniforms.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.BillboardMode;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.LightningShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class LightningShaderParticle extends AShaderParticle<LightningShaderParams> {
    private final LightningShaderParams params;

    public LightningShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, LightningShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // params is already set when this runs, so a params() call made while registering returns
        // the lightning settings.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.LIGHTNING;
    }

    @Override
    public LightningShaderParams params() {
        return params;
    }

    @Override
    protected BillboardMode billboardMode() {
        // AXIS mode keeps the quad's Y along world up, the inherited billboard axis, and turns it
        // about that axis to face the camera.
        return BillboardMode.AXIS;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Only the first three colour entries are sent, as a three-component Color uniform;
        // Rotation goes through as one float.
        float[] color = params.color().asFloatArray();
        float rotation = params.rotation();

        shader.safeGetUniform("Color").set(color[0], color[1], color[2]);
        shader.safeGetUniform("Rotation").set(rotation);
    }
}
