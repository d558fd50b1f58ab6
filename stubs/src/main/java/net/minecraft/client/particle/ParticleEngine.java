// Stand-in for the game's ParticleEngine: keeps the providers registered for each type with their sprite sets
// (read from assets/<ns>/particles/<id>.json and placed on a particle atlas of 16x16 cells), creates particles
// through them, and ticks the live ones; as in the game, a new particle joins them at the end of the next tick, after
// the live ones were ticked. It draws nothing of NO_RENDER itself.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.ShaderJson;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ParticleEngine {
    private static final int ATLAS_CELLS = 16;
    private final ResourceProvider resources;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ResourceLocation, TextureAtlasSprite> atlas = new LinkedHashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Particle> particlesToAdd = new ArrayList<>();

    public ParticleEngine(ResourceProvider resources) {
        this.resources = resources;
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(spriteSet(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }

    /** The sprites the type's description names; an empty or missing description gives an empty set. */
    private SpriteSet spriteSet(ResourceLocation id) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try {
            JsonObject json = ShaderJson.read(resources, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "particles/" + id.getPath() + ".json"));
            if (json.has("textures")) {
                for (JsonElement t : json.getAsJsonArray("textures")) sprites.add(sprite(ResourceLocation.parse(t.getAsString())));
            }
        } catch (IOException e) {
            // as in the game, the set stays empty
        }
        return (age, lifetime) -> sprites.get(age * (sprites.size() - 1) / lifetime);
    }

    private TextureAtlasSprite sprite(ResourceLocation name) {
        return atlas.computeIfAbsent(name, n -> {
            int i = atlas.size();
            float u = (i % ATLAS_CELLS) / (float) ATLAS_CELLS;
            float v = (i / ATLAS_CELLS) / (float) ATLAS_CELLS;
            return new TextureAtlasSprite(n, u, v, u + 1F / ATLAS_CELLS, v + 1F / ATLAS_CELLS);
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        if (provider == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd);
        if (particle != null) particlesToAdd.add(particle);
        return particle;
    }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) {
            particle.tick();
            if (!particle.isAlive()) particles.remove(particle);
        }
        // No cap here; the game keeps at most 16384 per render type, dropping the oldest.
        particles.addAll(particlesToAdd);
        particlesToAdd.clear();
    }

    public List<Particle> particles() {
        return particles;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
