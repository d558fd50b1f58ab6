/*
 * Options for the ECLIPSE particle, bundling shared ShaderParticleData with EclipseShaderParams.
 * One codec reads and writes the pair as a keyed map, another as a byte sequence for the network,
 * and getType resolves the matching registered particle type.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.EclipseShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record EclipseShaderOption(ShaderParticleData data, EclipseShaderParams params)
        implements IShaderParticleOptions<EclipseShaderParams> {

    /**
     * Decodes {"data": {...}, "params": {...}}; if either key is missing, decoding fails instead
     * of falling back to a default.
     */
    public static final MapCodec<EclipseShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(EclipseShaderOption::data),
                    EclipseShaderParams.CODEC.fieldOf("params").forGetter(EclipseShaderOption::params)
            ).apply(instance, EclipseShaderOption::new));

    /**
     * Byte layout is the ShaderParticleData fields followed by the EclipseShaderParams fields, in
     * that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EclipseShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, EclipseShaderOption::data,
                    EclipseShaderParams.STREAM_CODEC, EclipseShaderOption::params,
                    EclipseShaderOption::new
            );

    /**
     * Looked up through the registry holder on each call rather than cached.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.ECLIPSE.get();
    }
}
