/*
 * Joins shared particle settings with wave distortion parameters into one particle option. It can
 * be encoded as a map with "data" and "params" keys or as bytes, and it is bound to its registered
 * type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensWaveDistortionParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record WaveDistortionOption(LensParticleData data, LensWaveDistortionParams params) implements ILensParticleOptions<LensWaveDistortionParams> {

    /**
     * Both keys use fieldOf, so leaving either out is a decode error rather than a default.
     */
    public static final MapCodec<WaveDistortionOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(WaveDistortionOption::data),
            LensWaveDistortionParams.CODEC.fieldOf("params").forGetter(WaveDistortionOption::params)
    ).apply(instance, WaveDistortionOption::new));

    /**
     * Writes data and then params using their own stream codecs, and reads them back in the same
     * order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WaveDistortionOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, WaveDistortionOption::data,
            LensWaveDistortionParams.STREAM_CODEC, WaveDistortionOption::params,
            WaveDistortionOption::new
    );


    /**
     * Returns the wave distortion type from the registry holder on each call.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.WAVE_DISTORTION.get();
    }
}
