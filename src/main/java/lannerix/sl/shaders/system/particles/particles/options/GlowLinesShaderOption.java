/*
 * Options for the GLOW_LINES particle: shared ShaderParticleData plus GlowLinesShaderParams. The
 * map codec expects "data" and "params" entries, the stream codec sends the same pair across the
 * network in sequence, and getType returns the GLOW_LINES registry entry.
 */
package lannerix.sl.shaders.system.particles.particles.options;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.system.particles.data.GlowLinesShaderParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

public record GlowLinesShaderOption(ShaderParticleData data,
                                    GlowLinesShaderParams params)
        implements IShaderParticleOptions<GlowLinesShaderParams> {

    /**
     * Both entries are mandatory. The nested data object uses the key "lifetime", not "lifeTime",
     * because the spelling comes from ShaderParticleData.CODEC.
     */
    public static final MapCodec<GlowLinesShaderOption> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    ShaderParticleData.CODEC.fieldOf("data").forGetter(GlowLinesShaderOption::data),
                    GlowLinesShaderParams.CODEC.fieldOf("params").forGetter(GlowLinesShaderOption::params)
            ).apply(instance, GlowLinesShaderOption::new));

    /**
     * Data is encoded first, then params; if the order on either side changes, the bytes no longer
     * line up.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GlowLinesShaderOption> STREAM_CODEC =
            StreamCodec.composite(
                    ShaderParticleData.STREAM_CODEC, GlowLinesShaderOption::data,
                    GlowLinesShaderParams.STREAM_CODEC, GlowLinesShaderOption::params,
                    GlowLinesShaderOption::new
            );

    /**
     * Resolved through the registry holder each time it is called.
     */
    @Override
    public @NotNull ParticleType<?> getType() {
        return RegistryShaderParticlesType.GLOW_LINES.get();
    }
}
