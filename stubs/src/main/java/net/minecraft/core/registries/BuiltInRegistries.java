// Stand-in for the game's built-in registries: only the particle type registry the mod fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;

public final class BuiltInRegistries {
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(ResourceLocation.withDefaultNamespace("particle_type"));

    private BuiltInRegistries() {
    }
}
