/*
 * Pairs the shared particle settings with advanced chromatic aberration parameters as one particle
 * option. It is serialised as a map with "data" and "params" keys, or as bytes with data first,
 * and it reports its registered particle type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensAdvancedChromaticAberrationParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record AdvancedChromaticAberrationOption(LensParticleData data, LensAdvancedChromaticAberrationParams params) implements ILensParticleOptions<LensAdvancedChromaticAberrationParams> {

    /**
     * Both keys are required, and the nested "data" object follows LensParticleData.CODEC, so a
     * bad field there fails this whole decode.
     */
    public static final MapCodec<AdvancedChromaticAberrationOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(AdvancedChromaticAberrationOption::data),
            LensAdvancedChromaticAberrationParams.CODEC.fieldOf("params").forGetter(AdvancedChromaticAberrationOption::params)
    ).apply(instance, AdvancedChromaticAberrationOption::new));

    /**
     * Writes data before params, and reading relies on that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AdvancedChromaticAberrationOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, AdvancedChromaticAberrationOption::data,
            LensAdvancedChromaticAberrationParams.STREAM_CODEC, AdvancedChromaticAberrationOption::params,
            AdvancedChromaticAberrationOption::new
    );


    /**
     * Reads the registry entry on each call instead of holding it in a field.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.ADVANCED_CHROMATIC_ABERRATION.get();
    }
}
