/*
 * Describes a timed sharpen effect as a value that can be sent over the network and turned into a
 * running effect. The server-to-client codec carries only the timings and the three sharpen
 * values. The client-to-server codec also carries effect_area and at_look. The create methods hand
 * the values to PostChainEffectsRunner.runSharpen, and the packet methods wrap the record with its
 * effect type.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

public record SharpenParams(int time_in, int time_out, int time_hold, float amount, float radius, float threshold, float effect_area, boolean at_look) implements IShaderParameters {
    /**
     * Writes three VarInt timings, then three floats, and the reader must consume them in the same
     * order. effect_area and at_look are not sent, so they decode as 0 and false. Timings under
     * 128 take one VarInt byte each, so a typical payload is 3 + 12 = 15 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, SharpenParams> STC_CODEC = StreamCodec.of(
            (buf, p) -> {
                buf.writeVarInt(p.time_in);
                buf.writeVarInt(p.time_out);
                buf.writeVarInt(p.time_hold);
                buf.writeFloat(p.amount);
                buf.writeFloat(p.radius);
                buf.writeFloat(p.threshold);
            },
            buf -> new SharpenParams(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(),0,false)
    );
    /**
     * Uses the server-to-client layout with effect_area and at_look appended, so a typical payload
     * grows to 15 + 4 + 1 = 20 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, SharpenParams> CTS_CODEC = StreamCodec.of(
            (buf, p) -> {
                buf.writeVarInt(p.time_in);
                buf.writeVarInt(p.time_out);
                buf.writeVarInt(p.time_hold);
                buf.writeFloat(p.amount);
                buf.writeFloat(p.radius);
                buf.writeFloat(p.threshold);
                buf.writeFloat(p.effect_area);
                buf.writeBoolean(p.at_look);
            },
            buf -> new SharpenParams(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(),buf.readFloat(), buf.readBoolean())
    );

    /**
     * Builds a sharpen value with effect_area set to 0 and at_look set to false, matching what the
     * server-to-client codec decodes.
     */
    public SharpenParams(int time_in, int time_out, int time_hold, float amount, float radius, float threshold) {
        this(time_in, time_out, time_hold, amount, radius, threshold, 0,false);
    }

    @Override
    public IChainEffect create(String id) {
        // Passes the timings to runSharpen in in, hold, out order, which differs from the record's
        // in, out, hold component order.
        return PostChainEffectsRunner.runSharpen(
                id,
                time_in,
                time_hold,
                time_out,
                amount,
                radius,
                threshold
        );
    }

    @Override
    public IChainEffect create() {
        // Behaves like create(String) but passes a null id.
        return PostChainEffectsRunner.runSharpen(
                null,
                time_in,
                time_hold,
                time_out,
                amount,
                radius,
                threshold
        );
    }

    @Override
    public ShaderEffectList effectType() {
        return ShaderEffectList.SHARPEN;
    }

    @Override
    public STCShaderPacket toSTCPacket(String chainId) {
        return new STCShaderPacket(chainId, effectType(), this);
    }

    @Override
    public CTSShaderPacket toCTSPacket(String id) {
        return new CTSShaderPacket(id, effectType(), this);
    }
}
