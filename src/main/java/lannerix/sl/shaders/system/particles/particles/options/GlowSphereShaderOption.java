/*
 * Options for the GLOW_SPHERE particle, holding shared ShaderParticleData and
 * GlowSphereShaderParams together. The keyed map codec and the network stream codec both delegate
 * to the nested codecs of these two parts, and getType returns the registered sphere type.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.GlowSphereShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record GlowSphereShaderOption(ShaderParticleData data, GlowSphereShaderParams params)
        implements IShaderParticleOptions<GlowSphereShaderParams> {

    /**
     * Reads {"data": {...}, "params": {...}}; params are decoded by GlowSphereShaderParams.CODEC,
     * so their keys are set there.
     */
    public static final MapCodec<GlowSphereShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(GlowSphereShaderOption::data),
                    GlowSphereShaderParams.CODEC.fieldOf("params").forGetter(GlowSphereShaderOption::params)
            ).apply(instance, GlowSphereShaderOption::new));

    /**
     * Layout on the wire is data followed by params; neither part is optional at this level.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GlowSphereShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, GlowSphereShaderOption::data,
                    GlowSphereShaderParams.STREAM_CODEC, GlowSphereShaderOption::params,
                    GlowSphereShaderOption::new
            );

    /**
     * Looked up through the registry holder on every call, not kept in the record.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.GLOW_SPHERE.get();
    }
}
