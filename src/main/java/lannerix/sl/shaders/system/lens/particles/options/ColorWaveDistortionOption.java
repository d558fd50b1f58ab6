/*
 * Particle option joining the shared LensParticleData with color wave distortion parameters. It
 * converts as a map with "data" and "params" keys or as a byte stream, and it reports its
 * registered type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensColorWaveDistortionParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record ColorWaveDistortionOption(LensParticleData data, LensColorWaveDistortionParams params) implements ILensParticleOptions<LensColorWaveDistortionParams> {

    /**
     * Fails to decode when either key is absent, since both use fieldOf rather than an optional
     * field.
     */
    public static final MapCodec<ColorWaveDistortionOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(ColorWaveDistortionOption::data),
            LensColorWaveDistortionParams.CODEC.fieldOf("params").forGetter(ColorWaveDistortionOption::params)
    ).apply(instance, ColorWaveDistortionOption::new));

    /**
     * Encodes data then params with their own stream codecs and rebuilds the record through its
     * canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ColorWaveDistortionOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, ColorWaveDistortionOption::data,
            LensColorWaveDistortionParams.STREAM_CODEC, ColorWaveDistortionOption::params,
            ColorWaveDistortionOption::new
    );


    /**
     * Looks up the color wave distortion entry each time it is called.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.COLOR_WAVE_DISTORTION.get();
    }
}
