/*
 * Carries shared particle settings plus lens distortion parameters as a particle option, with a
 * two-key map codec, an ordered byte codec and a link to its registered type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensDistortionParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record DistortionOption(LensParticleData data, LensDistortionParams params) implements ILensParticleOptions<LensDistortionParams> {

    /**
     * Needs both "data" and "params" present, and each nested object follows its own codec.
     */
    public static final MapCodec<DistortionOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(DistortionOption::data),
            LensDistortionParams.CODEC.fieldOf("params").forGetter(DistortionOption::params)
    ).apply(instance, DistortionOption::new));

    /**
     * Writes data first and params second, and the reader consumes them in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DistortionOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, DistortionOption::data,
            LensDistortionParams.STREAM_CODEC, DistortionOption::params,
            DistortionOption::new
    );


    /**
     * The registry entry used is LENS_DISTORTION, not a name matching this record.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.LENS_DISTORTION.get();
    }
}
