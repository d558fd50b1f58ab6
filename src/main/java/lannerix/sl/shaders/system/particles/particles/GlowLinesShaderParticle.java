/*
 * Shader particle tagged GLOW_LINES. It uses AXIS billboarding about world up and sends one colour
 * and a rotation after the base uniforms.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.BillboardMode;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.GlowLinesShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class GlowLinesShaderParticle extends AShaderParticle<GlowLinesShaderParams> {
    private final GlowLinesShaderParams params;

    public GlowLinesShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, GlowLinesShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // The params field is assigned before this call, so params() already returns the effect
        // settings during registration.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.GLOW_LINES;
    }

    @Override
    public GlowLinesShaderParams params() {
        return params;
    }

    @Override
    protected BillboardMode billboardMode() {
        // Selects onAxis for facing; with the unchanged billboardAxis the quad stays vertical
        // while turning about Y toward the camera.
        return BillboardMode.AXIS;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // Color takes array entries 0 to 2 as a three-component uniform, so the array must hold at
        // least three values; Rotation is a single float.
        float[] color = params.color().asFloatArray();
        float rotation = params.rotation();

        shader.safeGetUniform("Color").set(color[0], color[1], color[2]);
        shader.safeGetUniform("Rotation").set(rotation);
    }
}
