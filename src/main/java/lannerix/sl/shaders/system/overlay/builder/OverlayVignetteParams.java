/*
 * Carries the fade-in, fade-out and hold durations, intensity and color of a vignette overlay from
 * server to client. On the server, toSTCPacket wraps the record and its VIGNETTE type in a packet,
 * and STC_CODEC writes and reads the fields. On the client, create hands them to
 * OverlayEffectsRunner to start the effect.
 */
package lannerix.sl.shaders.system.overlay.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;
import lannerix.sl.shaders.api.OverlayEffectsRunner;
import lannerix.sl.shaders.network.STCOverlayPacket;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;
import lannerix.sl.shaders.system.overlay.effects.IOverlayEffect;

/**
 * Parameters for a vignette screen overlay effect.
 */
public record OverlayVignetteParams(int time_in, int time_out, int time_hold, float intensity, RGB color) implements IOverlayParameters
{
    /**
     * The decoder reads fields in exactly the order the encoder writes them, so both lambdas must
     * change together; a field added to one side only shifts every later read.
     */
    public static final StreamCodec<FriendlyByteBuf, OverlayVignetteParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                // VarInts keep small tick counts short, taking one byte for values 0 to 127.
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());

                buf.writeFloat(params.intensity());
                RGBPacket.CODEC_RGB.encode(buf, params.color());
            },
            buf -> new OverlayVignetteParams(
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    RGBPacket.CODEC_RGB.decode(buf)
            )
    );

    @Override
    public IOverlayEffect create(@Nullable String id) {
        // The durations are passed in in, hold, out order, unlike the record's in, out, hold
        // order.
        return OverlayEffectsRunner.runVignette(id, time_in, time_hold, time_out, intensity, color);
    }
    @Override
    public IOverlayEffect create() {
        // Same as create(id), with a null id.
        return OverlayEffectsRunner.runVignette(null, time_in, time_hold, time_out, intensity, color);
    }

    @Override
    public OverlayEffectList effectType() {
        return OverlayEffectList.VIGNETTE;
    }

    @Override
    public STCOverlayPacket toSTCPacket(String id) {
        // The type comes from effectType, so it always matches VIGNETTE, whose codec in
        // OverlayEffectList is STC_CODEC.
        return new STCOverlayPacket(id, effectType(), this);
    }
}
