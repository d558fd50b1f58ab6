/*
 * Holds a speed and three per-channel falloffs for the wind particle shader. It is saved through a
 * named-field codec and transmitted as four ordered floats.
 */
package lannerix.sl.shaders.system.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

public record WindShaderParams(float windSpeed, float rFalloff, float gFalloff, float bFalloff) implements IShaderParticleEffectParams {
    /**
     * The default speed is 0.4, and each falloff is 15.
     */
    public static final @NotNull WindShaderParams DEFAULT = new WindShaderParams(0.4f, 15f, 15f, 15f);
    /**
     * windSpeed and all three falloff keys are mandatory in saved data.
     */
    public static final @NotNull Codec<WindShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("windSpeed").forGetter(WindShaderParams::windSpeed),
            Codec.FLOAT.fieldOf("rFalloff").forGetter(WindShaderParams::rFalloff),
            Codec.FLOAT.fieldOf("gFalloff").forGetter(WindShaderParams::gFalloff),
            Codec.FLOAT.fieldOf("bFalloff").forGetter(WindShaderParams::bFalloff)
    ).apply(instance, WindShaderParams::new));

    /**
     * Writes windSpeed, then rFalloff, gFalloff, bFalloff. The reader consumes four floats in the
     * same order, so this sequence must stay fixed.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, WindShaderParams> STREAM_CODEC =  StreamCodec.composite(
            ByteBufCodecs.FLOAT, WindShaderParams::windSpeed,
            ByteBufCodecs.FLOAT, WindShaderParams::rFalloff,
            ByteBufCodecs.FLOAT, WindShaderParams::gFalloff,
            ByteBufCodecs.FLOAT, WindShaderParams::bFalloff,
            WindShaderParams::new
    );
}
