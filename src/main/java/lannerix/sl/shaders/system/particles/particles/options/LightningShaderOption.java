/*
 * Options for the LIGHTNING particle: shared ShaderParticleData together with
 * LightningShaderParams. CODEC decodes the pair from "data" and "params" keys, STREAM_CODEC sends
 * it in that order over the network, and getType returns the registered lightning type.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.LightningShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record LightningShaderOption(ShaderParticleData data, LightningShaderParams params)
        implements IShaderParticleOptions<LightningShaderParams> {

    /**
     * Both keys are required. For example, {"data": {"size": 1.0, "lifetime": 120, "gravity":
     * 0.0}, "params": {...}} decodes with an empty velocity.
     */
    public static final MapCodec<LightningShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(LightningShaderOption::data),
                    LightningShaderParams.CODEC.fieldOf("params").forGetter(LightningShaderOption::params)
            ).apply(instance, LightningShaderOption::new));

    /**
     * Encodes the shared data first and the lightning params second, and decodes them back in the
     * same sequence.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LightningShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, LightningShaderOption::data,
                    LightningShaderParams.STREAM_CODEC, LightningShaderOption::params,
                    LightningShaderOption::new
            );

    /**
     * Fetched through the registry holder at call time rather than cached.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.LIGHTNING.get();
    }
}
