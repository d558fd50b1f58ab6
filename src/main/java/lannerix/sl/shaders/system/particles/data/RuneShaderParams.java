/*
 * Holds a speed followed by three per-channel falloffs for the rune particle shader. The values
 * are saved by name and sent over the network in declaration order.
 */
package lannerix.sl.shaders.system.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

public record RuneShaderParams(float runeSpeed, float rFalloff, float gFalloff, float bFalloff) implements IShaderParticleEffectParams {
    /**
     * The default speed is 1, and each falloff is 15.
     */
    public static final @NotNull RuneShaderParams DEFAULT = new RuneShaderParams(1f, 15f, 15f, 15f);
    /**
     * All four keys are required. Omitting runeSpeed from saved data, for example, makes decoding
     * fail.
     */
    public static final @NotNull Codec<RuneShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("runeSpeed").forGetter(RuneShaderParams::runeSpeed),
            Codec.FLOAT.fieldOf("rFalloff").forGetter(RuneShaderParams::rFalloff),
            Codec.FLOAT.fieldOf("gFalloff").forGetter(RuneShaderParams::gFalloff),
            Codec.FLOAT.fieldOf("bFalloff").forGetter(RuneShaderParams::bFalloff)
    ).apply(instance, RuneShaderParams::new));

    /**
     * Sends four floats in the order runeSpeed, rFalloff, gFalloff, bFalloff. Because all four
     * share a type, moving a line would shift values into the wrong fields without any decode
     * error.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, RuneShaderParams> STREAM_CODEC =  StreamCodec.composite(
            ByteBufCodecs.FLOAT, RuneShaderParams::runeSpeed,
            ByteBufCodecs.FLOAT, RuneShaderParams::rFalloff,
            ByteBufCodecs.FLOAT, RuneShaderParams::gFalloff,
            ByteBufCodecs.FLOAT, RuneShaderParams::bFalloff,
            RuneShaderParams::new
    );
}
