/*
 * Constructor-shaped factory that ShaderParticlesProvider calls to build one particle from the
 * spawn position, velocity, sprite set, and the data and params unpacked from the particle
 * options. Particle constructors fit it as method references such as EmberShaderParticle::new.
 */
package lannerix.sl.shaders.system.particles.registry.factory;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

import lannerix.sl.shaders.system.particles.data.IShaderParticleEffectParams;
import lannerix.sl.shaders.system.particles.particles.AShaderParticle;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

@FunctionalInterface
public interface IShaderParticleProvider<P extends IShaderParticleEffectParams> {

    AShaderParticle<P> create(
            ClientLevel level,
            double x,
            double y,
            double z,
            double xd,
            double yd,
            double zd,
            SpriteSet spriteSet,
            ShaderParticleData data,
            P params
    );
}
