/*
 * Server-to-client message that tells the client to stop every running overlay effect of one
 * OverlayEffectList kind. Its only field is sent as an enum, written by encode and read back by
 * decode through the stream codec. handle runs OverlayEventListener.stopAllTypes on the work
 * queue.
 */
package lannerix.sl.shaders.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.listener.overlay.OverlayEventListener;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;

public record STCOverlayCancelAllTypes(OverlayEffectList overlayEffectList) implements CustomPacketPayload {
    public static final Type<STCOverlayCancelAllTypes> TYPE =
            new Type<>(SLMShaders.IDENTIFIER.location("stc_overlay_cancel_all"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCOverlayCancelAllTypes> STREAM_CODEC = StreamCodec.of(
            STCOverlayCancelAllTypes::encode,
            STCOverlayCancelAllTypes::decode
    );

    public static void encode(FriendlyByteBuf buf, STCOverlayCancelAllTypes packet) {
        // The enum travels as its ordinal, so sender and receiver must share the same
        // OverlayEffectList order or a different kind would be stopped.
        buf.writeEnum(packet.overlayEffectList);
    }

    public static STCOverlayCancelAllTypes decode(FriendlyByteBuf buffer) {
        return new STCOverlayCancelAllTypes(
                buffer.readEnum(OverlayEffectList.class)
        );
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final STCOverlayCancelAllTypes packet, final IPayloadContext context) {
        // No id is carried, so the stop covers the whole kind rather than a single effect.
        context.enqueueWork(() -> OverlayEventListener.stopAllTypes(packet.overlayEffectList));
    }
}
