/*
 * Particle option combining LensParticleData with posterize parameters. It serialises as a two-key
 * map or a byte stream and reports its registered particle type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensPosterizeParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record PosterizeOption(LensParticleData data, LensPosterizeParams params) implements ILensParticleOptions<LensPosterizeParams> {

    /**
     * Requires "data" and "params", and each nested object is checked by its own codec.
     */
    public static final MapCodec<PosterizeOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(PosterizeOption::data),
            LensPosterizeParams.CODEC.fieldOf("params").forGetter(PosterizeOption::params)
    ).apply(instance, PosterizeOption::new));

    /**
     * Data is written before params, and decoding reads them back in that order before calling the
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PosterizeOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, PosterizeOption::data,
            LensPosterizeParams.STREAM_CODEC, PosterizeOption::params,
            PosterizeOption::new
    );


    /**
     * Resolves the posterize type through the registry holder on each call.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.POSTERIZE.get();
    }
}
