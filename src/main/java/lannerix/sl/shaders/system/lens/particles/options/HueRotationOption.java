/*
 * Particle option pairing the shared LensParticleData with hue rotation parameters. It can be
 * encoded as a map of "data" and "params" or as network bytes, and it is mapped to its registered
 * particle type.
 */
package lannerix.sl.shaders.system.lens.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.lens.data.LensHueRotationParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;

public record HueRotationOption(LensParticleData data, LensHueRotationParams params) implements ILensParticleOptions<LensHueRotationParams> {

    /**
     * Both keys are required, and what "params" may contain is set by LensHueRotationParams.CODEC.
     */
    public static final MapCodec<HueRotationOption> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LensParticleData.CODEC.fieldOf("data").forGetter(HueRotationOption::data),
            LensHueRotationParams.CODEC.fieldOf("params").forGetter(HueRotationOption::params)
    ).apply(instance, HueRotationOption::new));

    /**
     * Composes the two stream codecs in data-then-params order to rebuild the record.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HueRotationOption> STREAM_CODEC = StreamCodec.composite(
            LensParticleData.STREAM_CODEC, HueRotationOption::data,
            LensHueRotationParams.STREAM_CODEC, HueRotationOption::params,
            HueRotationOption::new
    );


    /**
     * Returns the hue rotation type from the registry holder on every call.
     */
    @Override
    @NotNull
    public ParticleType<?> getType() {
        return RegistryLensParticlesType.HUE_ROTATION.get();
    }
}
