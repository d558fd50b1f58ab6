/*
 * Keeps three float falloffs, named per colour channel, for the glow-fire particle shader. A save
 * codec reads them by name and a network codec reads them in order.
 */
package lannerix.sl.shaders.system.particles.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

public record GlowFireShaderParams(float rFalloff, float gFalloff, float bFalloff) implements IShaderParticleEffectParams {
    /**
     * All three falloffs default to 15.
     */
    public static final @NotNull GlowFireShaderParams DEFAULT = new GlowFireShaderParams(15f, 15f, 15f);
    public static final @NotNull Codec<GlowFireShaderParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("rFalloff").forGetter(GlowFireShaderParams::rFalloff),
            Codec.FLOAT.fieldOf("gFalloff").forGetter(GlowFireShaderParams::gFalloff),
            Codec.FLOAT.fieldOf("bFalloff").forGetter(GlowFireShaderParams::bFalloff)
    ).apply(instance, GlowFireShaderParams::new));

    /**
     * Writes rFalloff, gFalloff, bFalloff as consecutive floats. Since all three share a type, a
     * reordering here would swap channels without any decode error.
     */
    public static final @NotNull StreamCodec<RegistryFriendlyByteBuf, GlowFireShaderParams> STREAM_CODEC =  StreamCodec.composite(
            ByteBufCodecs.FLOAT, GlowFireShaderParams::rFalloff,
            ByteBufCodecs.FLOAT, GlowFireShaderParams::gFalloff,
            ByteBufCodecs.FLOAT, GlowFireShaderParams::bFalloff,
            GlowFireShaderParams::new
    );
}
