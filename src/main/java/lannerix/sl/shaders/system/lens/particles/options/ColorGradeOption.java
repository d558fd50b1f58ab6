/*
 * Bundles shared particle settings with color grading parameters into one particle option. It can
 * be encoded as a map or as network bytes and is tied to its registered particle type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensColorGradeParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record ColorGradeOption(LensParticleData data, LensColorGradeParams params) implements ILensParticleOptions<LensColorGradeParams> {

    /**
     * The "params" object is decoded by LensColorGradeParams.CODEC, so the keys it accepts are set
     * there.
     */
    public static final MapCodec<ColorGradeOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(ColorGradeOption::data),
            LensColorGradeParams.CODEC.fieldOf("params").forGetter(ColorGradeOption::params)
    ).apply(instance, ColorGradeOption::new));

    /**
     * Each half reuses its own stream codec, and swapping their order would misread the bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ColorGradeOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, ColorGradeOption::data,
            LensColorGradeParams.STREAM_CODEC, ColorGradeOption::params,
            ColorGradeOption::new
    );


    /**
     * Identifies the particle type whose codecs and handling apply to this option.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.COLOR_GRADE.get();
    }
}
