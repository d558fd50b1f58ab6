/*
 * Wind particle that keeps one WindShaderParams value, reports itself as the WIND effect and
 * copies its wind speed and three per-channel falloffs into shader uniforms of matching names. The
 * constructor passes the shared particle settings to the base class and then registers each new
 * instance with ParticleEventListener.Tracker.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.ShaderInstance;

import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.WindShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public class WindShaderParticle extends AShaderParticle<WindShaderParams> {

    private final WindShaderParams params;

    public WindShaderParticle(ClientLevel level, double x, double y, double z,
                              double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet,
                              ShaderParticleData data, WindShaderParams params) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet, data);
        // Assigned before registration, so params() already returns this value by the time the
        // tracker holds the instance.
        this.params = params;
        ParticleEventListener.Tracker.register(this);
    }

    @Override
    public ParticleEffectList type() {
        return ParticleEffectList.WIND;
    }

    @Override
    public WindShaderParams params() {
        return params;
    }

    @Override
    public void applyEffectUniforms(ShaderInstance shader, Window window) {
        // All four values are read from the same params object on every call, so changing what
        // params returns changes the next upload.
        float rFalloff = params.rFalloff();
        float gFalloff = params.gFalloff();
        float bFalloff = params.bFalloff();
        float windSpeed = params.windSpeed();
        // safeGetUniform gives a placeholder uniform when the shader has no uniform of that name,
        // so a missing or misspelled name is skipped silently; names must match the shader source
        // exactly, case included.
        shader.safeGetUniform("WindSpeed").set(windSpeed);

        shader.safeGetUniform("rFalloff").set(rFalloff);
        shader.safeGetUniform("gFalloff").set(gFalloff);
        shader.safeGetUniform("bFalloff").set(bFalloff);
    }
}
