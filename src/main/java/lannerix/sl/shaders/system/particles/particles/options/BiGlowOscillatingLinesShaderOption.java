/*
 * Options for the BI_GLOW_OSCILLATING_LINE particle: shared ShaderParticleData plus
 * BiGlowOscillatingLinesShaderParams. The map codec builds both parts from "data" and "params"
 * keys, and the stream codec moves the same pair between server and client. getType returns the
 * registered type these options belong to.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.BiGlowOscillatingLinesShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record BiGlowOscillatingLinesShaderOption(ShaderParticleData data,
                                                 BiGlowOscillatingLinesShaderParams params)
        implements IShaderParticleOptions<BiGlowOscillatingLinesShaderParams> {

    /**
     * Both keys are required. The nested "data" object follows ShaderParticleData.CODEC, so it
     * needs size, lifetime and gravity, while velocity stays optional.
     */
    public static final MapCodec<BiGlowOscillatingLinesShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(BiGlowOscillatingLinesShaderOption::data),
                    BiGlowOscillatingLinesShaderParams.CODEC.fieldOf("params").forGetter(BiGlowOscillatingLinesShaderOption::params)
            ).apply(instance, BiGlowOscillatingLinesShaderOption::new));

    /**
     * Encodes data before params. Any change to either nested stream codec alters the byte layout
     * on both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BiGlowOscillatingLinesShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, BiGlowOscillatingLinesShaderOption::data,
                    BiGlowOscillatingLinesShaderParams.STREAM_CODEC, BiGlowOscillatingLinesShaderOption::params,
                    BiGlowOscillatingLinesShaderOption::new
            );

    /**
     * Fetched from the registry holder at call time, so the registry entry must exist before
     * getType is first used.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.BI_GLOW_OSCILLATING_LINE.get();
    }
}
