/*
 * Bundles shared particle settings with phase noise parameters as one particle option. It is
 * encoded as a "data"/"params" map or as bytes and is tied to its registered particle type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensPhaseNoiseParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record PhaseNoiseOption(LensParticleData data, LensPhaseNoiseParams params) implements ILensParticleOptions<LensPhaseNoiseParams> {

    /**
     * Builds the record only when both nested objects decode, so an error in either fails the
     * whole option.
     */
    public static final MapCodec<PhaseNoiseOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(PhaseNoiseOption::data),
            LensPhaseNoiseParams.CODEC.fieldOf("params").forGetter(PhaseNoiseOption::params)
    ).apply(instance, PhaseNoiseOption::new));

    /**
     * The byte form is LensParticleData followed by the phase noise parameters, and both sides
     * must agree on that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PhaseNoiseOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, PhaseNoiseOption::data,
            LensPhaseNoiseParams.STREAM_CODEC, PhaseNoiseOption::params,
            PhaseNoiseOption::new
    );


    /**
     * Fetches the phase noise entry from the registry holder.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.PHASE_NOISE.get();
    }
}
