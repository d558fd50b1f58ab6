/*
 * Options for the EMBER particle: shared ShaderParticleData plus EmberShaderParams. Map decoding
 * uses the "data" and "params" keys, the network codec sends the same two parts in sequence, and
 * getType points to the registered EMBER type.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.EmberShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record EmberShaderOption(ShaderParticleData data, EmberShaderParams params)
        implements IShaderParticleOptions<EmberShaderParams> {

    /**
     * Both keys are required; only velocity inside "data" may be absent, and it then decodes as an
     * empty Optional.
     */
    public static final MapCodec<EmberShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(EmberShaderOption::data),
                    EmberShaderParams.CODEC.fieldOf("params").forGetter(EmberShaderOption::params)
            ).apply(instance, EmberShaderOption::new));

    /**
     * Sends data, then params. The record's two components map one-to-one onto these two entries.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EmberShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, EmberShaderOption::data,
                    EmberShaderParams.STREAM_CODEC, EmberShaderOption::params,
                    EmberShaderOption::new
            );

    /**
     * Resolved on demand through the registry holder, so it reflects whatever is registered under
     * that entry.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.EMBER.get();
    }
}
