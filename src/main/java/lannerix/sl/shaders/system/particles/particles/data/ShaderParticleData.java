/*
 * Immutable settings shared by every shader particle: size, lifetime, gravity and an optional
 * velocity. It carries a map codec for JSON-style data and a stream codec for the network.
 */
package lannerix.sl.shaders.system.particles.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

import lannerix.sl.library.util.data.codec.SLByteBufCodecs;

public record ShaderParticleData(float size, int lifeTime, float gravity, Optional<Vec3> velocity) {

    /**
     * Fallback settings: size 1, lifetime 120, no gravity and a velocity that is present but zero.
     */
    public static final ShaderParticleData DEFAULT = new ShaderParticleData(1.0F, 120, 0.0f, Optional.of(Vec3.ZERO));

    /**
     * The key is spelled "lifetime" although the component is lifeTime. Velocity may be omitted
     * and then decodes as Optional.empty(), not as the zero vector DEFAULT holds, so the two cases
     * stay distinct.
     */
    public static final Codec<ShaderParticleData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("size").forGetter(ShaderParticleData::size),
                    Codec.INT.fieldOf("lifetime").forGetter(ShaderParticleData::lifeTime),
                    Codec.FLOAT.fieldOf("gravity").forGetter(ShaderParticleData::gravity),
                    Vec3.CODEC.optionalFieldOf("velocity").forGetter(ShaderParticleData::velocity)
            ).apply(instance, ShaderParticleData::new)
    );

    /**
     * Fields are written and read in component order, and that order must match the constructor.
     * Lifetime is a VarInt, so 120 takes one byte while any negative value takes five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShaderParticleData> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT,
                    ShaderParticleData::size,
                    ByteBufCodecs.VAR_INT,
                    ShaderParticleData::lifeTime,
                    ByteBufCodecs.FLOAT,
                    ShaderParticleData::gravity,
                    SLByteBufCodecs.OPTIONAL_VEC3,
                    ShaderParticleData::velocity,
                    ShaderParticleData::new
            );
}
