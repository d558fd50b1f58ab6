/*
 * Options for the RUNE particle: shared ShaderParticleData with RuneShaderParams. One codec maps
 * the pair to and from "data" and "params" keys, another serializes it for the network, and
 * getType returns the registered RUNE entry.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.RuneShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record RuneShaderOption(ShaderParticleData data, RuneShaderParams params)
        implements IShaderParticleOptions<RuneShaderParams> {
    /**
     * Both keys are required; the params layout is set by RuneShaderParams.CODEC and the data
     * layout by ShaderParticleData.CODEC.
     */
    public static final MapCodec<RuneShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(RuneShaderOption::data),
                    RuneShaderParams.CODEC.fieldOf("params").forGetter(RuneShaderOption::params)
            ).apply(instance, RuneShaderOption::new));


    /**
     * Sends data before params, and the reader rebuilds the record in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RuneShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, RuneShaderOption::data,
                    RuneShaderParams.STREAM_CODEC, RuneShaderOption::params,
                    RuneShaderOption::new
            );

    /**
     * Looked up through the registry holder each time rather than held in the record.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.RUNE.get();
    }
}
