/*
 * Server-to-client message that stops one shader chain effect, identified by its id string within
 * a ShaderEffectList kind. encode writes the id and then the enum, and decode reads them back in
 * that order. handle schedules ChainEventListener.stopEffectAs on the work queue.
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

public record STCShaderPacketCancel(String id, ShaderEffectList shaderEffectList) implements CustomPacketPayload {
    public static final Type<STCShaderPacketCancel> TYPE = new Type<>(SLMShaders.IDENTIFIER.location("stc_shader_cancel"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCShaderPacketCancel> STREAM_CODEC = StreamCodec.of(
            STCShaderPacketCancel::encode,
            STCShaderPacketCancel::decode
    );

    public static void encode(FriendlyByteBuf buf, STCShaderPacketCancel packet) {
        buf.writeUtf(packet.id);
        // The enum is sent by ordinal, so both sides need the same ShaderEffectList order for the
        // cancel to match the running effect.
        buf.writeEnum(packet.shaderEffectList);
    }

    public static STCShaderPacketCancel decode(FriendlyByteBuf buffer) {
        return new STCShaderPacketCancel(
                buffer.readUtf(),
                buffer.readEnum(ShaderEffectList.class)
        );
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final STCShaderPacketCancel packet, final IPayloadContext context) {
        // The arguments are passed as enum then id, which is not the order they are written to the
        // buffer.
        context.enqueueWork(() -> ChainEventListener.stopEffectAs(packet.shaderEffectList, packet.id));
    }
}
