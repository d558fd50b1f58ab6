/*
 * Holds the settings for an inward radial blur: fade-in, fade-out and hold times, a sample count
 * and intensity, plus an area value and a look flag. The record moves between sides through two
 * stream codecs with the same leading layout. The server-to-client codec omits the last two fields
 * and decodes them as 0.0f and false. create forwards the values to
 * PostChainEffectsRunner.runRadialBlurIn in a different order, times as in, hold, out and
 * intensity before samples. The packet methods attach the RADIAL_BLUR_IN tag.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record RadialBlurInParams(
        int time_in,
        int time_out,
        int time_hold,
        int samples,
        float intensity,
        float effect_area,
        boolean at_look
) implements IShaderParameters {

    /**
     * Writes four VarInts, which are the three times and the sample count, followed by one float;
     * the area and look fields do not travel through this codec.
     */
    public static final StreamCodec<FriendlyByteBuf, RadialBlurInParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                // samples is an int like the times, so it also goes out as a VarInt and the reader
                // must use readVarInt at the same position.
                buf.writeVarInt(params.samples());
                buf.writeFloat(params.intensity());
            },
            buf -> new RadialBlurInParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    0.0f,
                    false
            )
    );

    /**
     * Adds effect_area and at_look after intensity; reader and writer must match field for field.
     */
    public static final StreamCodec<FriendlyByteBuf, RadialBlurInParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeVarInt(params.samples());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new RadialBlurInParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean()
            )
    );

    /**
     * Defaults the area to 0.0f and the look flag to false, as STC_CODEC does on decode.
     */
    public RadialBlurInParams(int time_in, int time_out, int time_hold, int samples, float intensity) {
        this(time_in, time_out, time_hold, samples, intensity, 0.0f, false);
    }

    @Override
    public IChainEffect create(String id) {
        // Reorders the values for the runner, so new RadialBlurInParams(10, 20, 40, 8, 0.5f)
        // reaches it as 10, 40, 20, 0.5, 8.
        return PostChainEffectsRunner.runRadialBlurIn(id, time_in, time_hold, time_out, intensity, samples);
    }

    @Override
    public IChainEffect create() {
        // Same ordering as create(String), with a null id.
        return PostChainEffectsRunner.runRadialBlurIn(null, time_in, time_hold, time_out, intensity, samples);
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.RADIAL_BLUR_IN;
    }

    @Override
    public STCShaderPacket toSTCPacket(String id) {
        // Wraps the id and this record with the RADIAL_BLUR_IN tag from effectType.
        return new STCShaderPacket(id, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
