/*
 * Carries the timing, intensity and radius settings of the advanced chromatic aberration effect
 * and converts them to and from packet bytes with two codecs. The same values go to
 * PostChainEffectsRunner to start the effect, or are wrapped in an STC or CTS packet together with
 * the record's ShaderEffectList constant.
 */
package lannerix.sl.shaders.system.chains.builder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lannerix.sl.shaders.api.PostChainEffectsRunner;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.effects.IChainEffect;

/**
 * Parameters for the advanced chromatic aberration effect. Only CTS_CODEC writes effect_area and
 * at_look; STC_CODEC decodes them as 0f and false.
 */
public record AdvancedChromaticAberrationParams(int time_in, int time_out, int time_hold, float intensity, float radius, float effect_area, boolean at_look) implements IShaderParameters {
    public static final StreamCodec<FriendlyByteBuf, AdvancedChromaticAberrationParams> STC_CODEC = StreamCodec.of(
            (buf, params) -> {
                // The wire order is time_in, time_out, time_hold, and the decoder reads the fields
                // back in exactly this positional order.
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.radius());
            },
            buf -> new AdvancedChromaticAberrationParams(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(),
                    0f, false)
    );

    /**
     * This codec writes the same five fields as STC_CODEC, then effect_area and at_look.
     */
    public static final StreamCodec<FriendlyByteBuf, AdvancedChromaticAberrationParams> CTS_CODEC = StreamCodec.of(
            (buf, params) -> {
                buf.writeVarInt(params.time_in());
                buf.writeVarInt(params.time_out());
                buf.writeVarInt(params.time_hold());
                buf.writeFloat(params.intensity());
                buf.writeFloat(params.radius());
                // These extra fields follow the shared prefix, so the first five values decode the
                // same way under either codec.
                buf.writeFloat(params.effect_area());
                buf.writeBoolean(params.at_look());
            },
            buf -> new AdvancedChromaticAberrationParams(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean())
    );

    /**
     * Uses the same defaults that STC decoding fills in.
     */
    public AdvancedChromaticAberrationParams(int time_in, int time_out, int time_hold, float intensity, float radius) {
        this(time_in, time_out, time_hold, intensity, radius, 0f, false);
    }

    /**
     * time_hold is passed before time_out here, which is the reverse of the record's component
     * order and wire order.
     */
    @Override public IChainEffect create(String id) { return PostChainEffectsRunner.runAdvancedChromaticAberration(id, time_in, time_hold, time_out, intensity, radius); }
    /**
     * Behaves like create(String) with a null id.
     */
    @Override public IChainEffect create() { return  PostChainEffectsRunner.runAdvancedChromaticAberration(null, time_in, time_hold, time_out, intensity, radius); }
    @Override public ShaderEffectList effectType() { return ShaderEffectList.ADVANCED_CHROMATIC_ABERRATION; }
    /**
     * Both packet builders pair this record with ADVANCED_CHROMATIC_ABERRATION, so the packet
     * carries the constant whose codecs match this record.
     */
    @Override public STCShaderPacket toSTCPacket(String id) { return new STCShaderPacket(id, effectType(), this); }
    @Override public CTSShaderPacket toCTSPacket(String id) { return new CTSShaderPacket(id, effectType(), this); }
}
