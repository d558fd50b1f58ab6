/*
 * Particle option carrying the shared LensParticleData plus chromatic aberration parameters. It
 * converts as a two-key map or as a byte stream and names its registered particle type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensChromaticAberrationParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record ChromaticAberrationOption(LensParticleData data, LensChromaticAberrationParams params) implements ILensParticleOptions<LensChromaticAberrationParams> {

    /**
     * Decodes a map such as {"data": {...}, "params": {...}}; as a MapCodec, its keys can sit
     * beside other keys in an enclosing object.
     */
    public static final MapCodec<ChromaticAberrationOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(ChromaticAberrationOption::data),
            LensChromaticAberrationParams.CODEC.fieldOf("params").forGetter(ChromaticAberrationOption::params)
    ).apply(instance, ChromaticAberrationOption::new));

    /**
     * The byte layout is the full LensParticleData encoding followed directly by the parameter
     * encoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChromaticAberrationOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, ChromaticAberrationOption::data,
            LensChromaticAberrationParams.STREAM_CODEC, ChromaticAberrationOption::params,
            ChromaticAberrationOption::new
    );


    /**
     * Returns the chromatic aberration entry from the lens particle registry holder.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.CHROMATIC_ABERRATION.get();
    }
}
