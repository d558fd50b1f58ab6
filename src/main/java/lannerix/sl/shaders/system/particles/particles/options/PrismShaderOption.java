/*
 * Options for the PRISM particle, pairing shared ShaderParticleData with PrismShaderParams. The
 * map codec reads "data" and "params" keys, the stream codec sends both parts in order, and
 * getType resolves the registered PRISM type.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.PrismShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record PrismShaderOption(ShaderParticleData data, PrismShaderParams params)
        implements IShaderParticleOptions<PrismShaderParams> {
    /**
     * Neither key may be missing. Inside "data", only velocity is optional and decodes to an empty
     * Optional when absent.
     */
    public static final MapCodec<PrismShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(PrismShaderOption::data),
                    PrismShaderParams.CODEC.fieldOf("params").forGetter(PrismShaderOption::params)
            ).apply(instance, PrismShaderOption::new));


    /**
     * Data is written first, then params; each part uses its own stream codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PrismShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, PrismShaderOption::data,
                    PrismShaderParams.STREAM_CODEC, PrismShaderOption::params,
                    PrismShaderOption::new
            );

    /**
     * Resolved through the registry holder on each call instead of being stored.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.PRISM.get();
    }
}
