/*
 * Holds the three numbers that drive a wave distortion lens effect, with a default set, a
 * named-field codec for data files and a compact stream codec for the network.
 */
package lannerix.sl.shaders.system.lens.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record LensWaveDistortionParams(float amplitude, float frequency, float speed) implements ILensParticleEffectParams {
    public static final LensWaveDistortionParams DEFAULT = new LensWaveDistortionParams(
            0.01f,
            16.0f,
            0.1f
    );

    /**
     * All three keys are required, since fieldOf turns a missing key into a decode error.
     */
    public static final Codec<LensWaveDistortionParams> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("amplitude").forGetter(LensWaveDistortionParams::amplitude),
            Codec.FLOAT.fieldOf("frequency").forGetter(LensWaveDistortionParams::frequency),
            Codec.FLOAT.fieldOf("speed").forGetter(LensWaveDistortionParams::speed)
    ).apply(instance, LensWaveDistortionParams::new));

    /**
     * Writes amplitude, frequency, then speed as plain floats, twelve bytes in all, and reads them
     * back in the same order, so both ends must agree on it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LensWaveDistortionParams> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, LensWaveDistortionParams::amplitude,
            ByteBufCodecs.FLOAT, LensWaveDistortionParams::frequency,
            ByteBufCodecs.FLOAT, LensWaveDistortionParams::speed,
            LensWaveDistortionParams::new
    );
}
