/*
 * Shader particle tagged RUNE. It uses AXIS billboarding about world up, so the quad stays upright
 * while turning toward the camera, and sends a rune speed plus three per-channel falloff floats.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.BillboardMode;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.RuneShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class RuneShaderParticle extends AShaderParticle<RuneShaderParams> {
    private final RuneShaderParams params;

    public RuneShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data, RuneShaderParams params) {
        super(world, x, y, z, dx, dy, dz, spriteSet, data);
        this.params = params;

        // Comes after the params assignment, so anything reading params() during registration
        // finds the rune settings present.
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.RUNE;
    }

    @Override
    public RuneShaderParams params() {
        return params;
    }

    @Override
    protected BillboardMode billboardMode() {
        // billboardAxis is not overridden, so onAxis keeps the quad's Y along world up.
        return BillboardMode.AXIS;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // All four values are read from params first, then each is sent as a single-float uniform
        // under its own name.
        float rFalloff = params.rFalloff();
        float gFalloff = params.gFalloff();
        float bFalloff = params.bFalloff();
        float runeSpeed = params.runeSpeed();


        shader.safeGetUniform("RuneSpeed").set(runeSpeed);
        shader.safeGetUniform("rFalloff").set(rFalloff);
        shader.safeGetUniform("gFalloff").set(gFalloff);
        shader.safeGetUniform("bFalloff").set(bFalloff);
    }
}
