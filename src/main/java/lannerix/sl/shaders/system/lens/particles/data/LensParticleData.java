/*
 * Holds the motion and look settings shared by all lens particle options, with CODEC for map-style
 * data and STREAM_CODEC for network bytes. Each option record in this package nests one of these
 * as its "data" field, so changing these fields changes every option's format.
 */
package lannerix.sl.shaders.system.lens.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

import lannerix.sl.library.util.data.codec.SLByteBufCodecs;

public record LensParticleData(float size, int lifeTime, float gravity, boolean allowSizeChange, LensParticleShape particleShape, Optional<Vec3> velocity) {

    /**
     * Velocity here is a present zero vector, whereas decoding data that leaves out "velocity"
     * gives an empty Optional, so such a decode does not equal DEFAULT.
     */
    public static final LensParticleData DEFAULT = new LensParticleData(
            1,
            120,
            0F,
            true,
            LensParticleShape.CIRCLE,
            Optional.of(Vec3.ZERO)
    );

    /**
     * Every key but "velocity" is required, so a missing one fails the whole decode; the keys
     * "lifetime" and "shape" differ from the accessor names.
     */
    public static final Codec<LensParticleData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("size").forGetter(LensParticleData::size),
            Codec.INT.fieldOf("lifetime").forGetter(LensParticleData::lifeTime),
            Codec.FLOAT.fieldOf("gravity").forGetter(LensParticleData::gravity),
            Codec.BOOL.fieldOf("allow_size_change").forGetter(LensParticleData::allowSizeChange),
            LensParticleShape.CODEC.fieldOf("shape").forGetter(LensParticleData::particleShape),
            Vec3.CODEC.optionalFieldOf("velocity").forGetter(LensParticleData::velocity)
    ).apply(instance, LensParticleData::new));

    /**
     * Fields go on the wire in this fixed order and are read back in the same order; VAR_INT keeps
     * small lifetimes short, e.g. the default 120 fits in one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensParticleData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, LensParticleData::size,
            ByteBufCodecs.VAR_INT, LensParticleData::lifeTime,
            ByteBufCodecs.FLOAT, LensParticleData::gravity,
            ByteBufCodecs.BOOL, LensParticleData::allowSizeChange,
            ByteBufCodecs.fromCodec(LensParticleShape.CODEC), LensParticleData::particleShape,
            SLByteBufCodecs.OPTIONAL_VEC3, LensParticleData::velocity,
            LensParticleData::new
    );

}
