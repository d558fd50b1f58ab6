// Stand-in for the game's ClientLevel: the client's world, which spawns particles through the particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.LevelAccessor;

public class ClientLevel implements LevelAccessor {
    private final ParticleEngine particleEngine;

    public ClientLevel(ParticleEngine particleEngine) {
        this.particleEngine = particleEngine;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Always spawns, unlike the game, which can skip by distance or setting.
        particleEngine.createParticle(options, this, x, y, z, xd, yd, zd);
    }
}
