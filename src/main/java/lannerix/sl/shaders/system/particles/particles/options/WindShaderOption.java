/*
 * Options for the WIND particle, bundling shared ShaderParticleData with the WindShaderParams that
 * WindShaderParticle later uploads as uniforms. CODEC reads both from a keyed map, STREAM_CODEC
 * sends them over the network, and getType returns the WIND type.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.WindShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record WindShaderOption(ShaderParticleData data, WindShaderParams params)
        implements IShaderParticleOptions<WindShaderParams> {
    /**
     * Expects "data" and "params" keys, and both are required. Velocity inside data may be
     * omitted.
     */
    public static final MapCodec<WindShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(WindShaderOption::data),
                    WindShaderParams.CODEC.fieldOf("params").forGetter(WindShaderOption::params)
            ).apply(instance, WindShaderOption::new));

    /**
     * Encodes data and then params. The decoded params reach the particle unchanged through this
     * record.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WindShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, WindShaderOption::data,
                    WindShaderParams.STREAM_CODEC, WindShaderOption::params,
                    WindShaderOption::new
            );

    /**
     * Resolved through the registry holder on every call.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.WIND.get();
    }
}
