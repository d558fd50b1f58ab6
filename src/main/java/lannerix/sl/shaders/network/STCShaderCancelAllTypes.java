/*
 * Server-to-client message that tells the client to stop every running shader chain effect of one
 * ShaderEffectList kind. The single enum field goes through encode and decode via the stream
 * codec. handle defers ChainEventListener.stopAllTypes to the work queue.
 */
package lannerix.sl.shaders.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.listener.chains.ChainEventListener;
import lannerix.sl.shaders.system.chains.ShaderEffectList;

public record STCShaderCancelAllTypes(ShaderEffectList shaderEffectList) implements CustomPacketPayload {
    public static final Type<STCShaderCancelAllTypes> TYPE =
            new Type<>(SLMShaders.IDENTIFIER.location("stc_shader_cancel_all"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCShaderCancelAllTypes> STREAM_CODEC = StreamCodec.of(
            STCShaderCancelAllTypes::encode,
            STCShaderCancelAllTypes::decode
    );

    public static void encode(FriendlyByteBuf buf, STCShaderCancelAllTypes packet) {
        // writeEnum sends the ordinal, so a different ShaderEffectList order on either side would
        // cancel the wrong kind.
        buf.writeEnum(packet.shaderEffectList);
    }

    public static STCShaderCancelAllTypes decode(FriendlyByteBuf buffer) {
        return new STCShaderCancelAllTypes(
                buffer.readEnum(ShaderEffectList.class)
        );
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final STCShaderCancelAllTypes packet, final IPayloadContext context) {
        // Without an id, every effect of this kind is stopped, not just one.
        context.enqueueWork(() -> ChainEventListener.stopAllTypes(packet.shaderEffectList));
    }
}
