/*
 * Options for the GLOW_FIRE particle, combining shared ShaderParticleData with
 * GlowFireShaderParams. CODEC reads both parts from a keyed map, STREAM_CODEC writes them in order
 * for the network, and getType gives back the registered type.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.GlowFireShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record GlowFireShaderOption(ShaderParticleData data, GlowFireShaderParams params)
        implements IShaderParticleOptions<GlowFireShaderParams> {

    /**
     * Example input: {"data": {"size": 2.0, "lifetime": 60, "gravity": 0.0}, "params": {...}}.
     * Velocity is left out here and becomes an empty Optional.
     */
    public static final MapCodec<GlowFireShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(GlowFireShaderOption::data),
                    GlowFireShaderParams.CODEC.fieldOf("params").forGetter(GlowFireShaderOption::params)
            ).apply(instance, GlowFireShaderOption::new));

    /**
     * ShaderParticleData bytes come first and GlowFireShaderParams bytes follow; the reader
     * rebuilds the record from them in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GlowFireShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, GlowFireShaderOption::data,
                    GlowFireShaderParams.STREAM_CODEC, GlowFireShaderOption::params,
                    GlowFireShaderOption::new
            );

    /**
     * Each call goes through the registry holder instead of reading a stored reference.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.GLOW_FIRE.get();
    }
}
