/*
 * Stores three per-channel falloff floats for the prism particle shader. Its fields match those of
 * the glow-fire parameters, but it is a separate type, so each effect's batch keys stay distinct.
 */
package lannerix.sl.shaders.system.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

public record PrismShaderParams(float rFalloff, float gFalloff, float bFalloff) implements IShaderParticleEffectParams {
    /**
     * Each falloff defaults to 15.
     */
    public static final @NotNull PrismShaderParams DEFAULT = new PrismShaderParams(15f, 15f, 15f);
    /**
     * Keys rFalloff, gFalloff and bFalloff are all required when decoding saved data.
     */
    public static final @NotNull Codec<PrismShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("rFalloff").forGetter(PrismShaderParams::rFalloff),
            Codec.FLOAT.fieldOf("gFalloff").forGetter(PrismShaderParams::gFalloff),
            Codec.FLOAT.fieldOf("bFalloff").forGetter(PrismShaderParams::bFalloff)
    ).apply(instance, PrismShaderParams::new));

    /**
     * Three floats are sent in r, g, b order. Identical types mean a reordering would swap
     * channels without any error.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, PrismShaderParams> STREAM_CODEC =  StreamCodec.composite(
            ByteBufCodecs.FLOAT, PrismShaderParams::rFalloff,
            ByteBufCodecs.FLOAT, PrismShaderParams::gFalloff,
            ByteBufCodecs.FLOAT, PrismShaderParams::bFalloff,
            PrismShaderParams::new
    );
}
