/*
 * Options for the BI_GLOW_LINE particle, pairing shared ShaderParticleData with
 * BiGlowLinesShaderParams. CODEC decodes both from a keyed map, STREAM_CODEC sends the same pair
 * over the network, and getType links the options to their registered type.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.BiGlowLinesShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record BiGlowLinesShaderOption(ShaderParticleData data,
                                      BiGlowLinesShaderParams params)
        implements IShaderParticleOptions<BiGlowLinesShaderParams> {

    /**
     * Expects an object with two required keys, for example {"data": {"size": 1.0, "lifetime":
     * 120, "gravity": 0.0}, "params": {...}}. Velocity inside data may be left out.
     */
    public static final MapCodec<BiGlowLinesShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(BiGlowLinesShaderOption::data),
                    BiGlowLinesShaderParams.CODEC.fieldOf("params").forGetter(BiGlowLinesShaderOption::params)
            ).apply(instance, BiGlowLinesShaderOption::new));

    /**
     * Writes data first and then params; decoding reads them back in the same order and builds the
     * record through its canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BiGlowLinesShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, BiGlowLinesShaderOption::data,
                    BiGlowLinesShaderParams.STREAM_CODEC, BiGlowLinesShaderOption::params,
                    BiGlowLinesShaderOption::new
            );

    /**
     * Resolved through the registry holder on each call instead of being stored in the record.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.BI_GLOW_LINE.get();
    }
}
