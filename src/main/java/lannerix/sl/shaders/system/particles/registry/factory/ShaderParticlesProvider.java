/*
 * Adapts an IShaderParticleProvider to the engine's ParticleProvider interface. The sprite set
 * fixed at registration is combined with each spawn's position and velocity, plus the data and
 * params unpacked from the options object.
 */
package lannerix.sl.shaders.system.particles.registry.factory;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.IShaderParticleEffectParams;
import lannerix.sl.shaders.system.particles.particles.options.IShaderParticleOptions;

public record ShaderParticlesProvider<P extends IShaderParticleEffectParams, O extends IShaderParticleOptions<P>>(
        SpriteSet spriteSet,
        IShaderParticleProvider<P> factory)
        implements ParticleProvider<O> {

    @Override
    public Particle createParticle(
            @NotNull O options,
            @NotNull ClientLevel level,
            double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed
    ) {
        // xSpeed, ySpeed and zSpeed are passed in order as the factory's xd, yd and zd. Data and
        // params are read from the options for every particle spawned, not cached.
        return factory.create(
                level,
                x, y, z,
                xSpeed, ySpeed, zSpeed,
                spriteSet,
                options.data(),
                options.params()
        );
    }
}
