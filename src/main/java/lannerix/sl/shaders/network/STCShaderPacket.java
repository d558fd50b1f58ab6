/*
 * Server-to-client message that starts a shader chain effect on the client. It carries an id, a
 * ShaderEffectList constant and parameters serialized by that constant's codecSTC. The codec's two
 * lambdas keep the same order: id, then enum, then parameters. handle calls params.create with the
 * id on the work queue and logs failures with the parameters' effect type.
 */
package lannerix.sl.shaders.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.builder.IShaderParameters;

public record STCShaderPacket(String id, ShaderEffectList effectType, IShaderParameters params) implements CustomPacketPayload {
    public static final Type<STCShaderPacket> TYPE = new Type<>(SLMShaders.IDENTIFIER.location("stc_shader"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCShaderPacket> STREAM_CODEC = StreamCodec.of(
            // Encode: Order must match decode-order exactly
            (buf, pkt) -> {
                buf.writeUtf(pkt.id());
                buf.writeEnum(pkt.effectType());
                // The enum must come before the parameters because it selects the codec for them;
                // the enum itself goes out as its ordinal.
                pkt.effectType().codecSTC().encode(buf, pkt.params());
            },
            // Decode: Reads fields in same order as written
            buf -> {
                final var id = buf.readUtf();
                final ShaderEffectList effectType = buf.readEnum(ShaderEffectList.class);

                // Decode params using effect-specific codec
                final IShaderParameters params =
                        effectType.codecSTC().decode(buf);

                return new STCShaderPacket(id, effectType, params);
            }
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final STCShaderPacket packet, final IPayloadContext context) {
        // Because the work is wrapped in a future, an exception thrown by create is caught by
        // exceptionally. That handler returns null so the chain still completes.
        context.enqueueWork(() -> packet.params.create(packet.id))
            .exceptionally(e -> {
                SLMShaders.LOGGER.error("Error executing STC shader effect, as Type: {} with Error: {}", packet.params.effectType(), e);
                return null;
            });
    }
}
