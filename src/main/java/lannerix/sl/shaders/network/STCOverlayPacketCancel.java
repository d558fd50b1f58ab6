/*
 * Server-to-client message that stops one overlay effect, named by its id string within an
 * OverlayEffectList kind. encode writes the id before the enum, and decode reads them in that same
 * order. handle schedules OverlayEventListener.stopEffectAs with both values on the work queue.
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

public record STCOverlayPacketCancel(String id, OverlayEffectList overlayEffectList) implements CustomPacketPayload {
    public static final Type<STCOverlayPacketCancel> TYPE = new Type<>(SLMShaders.IDENTIFIER.location("stc_overlay_cancel"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCOverlayPacketCancel> STREAM_CODEC = StreamCodec.of(
            STCOverlayPacketCancel::encode,
            STCOverlayPacketCancel::decode
    );

    public static void encode(FriendlyByteBuf buf, STCOverlayPacketCancel packet) {
        buf.writeUtf(packet.id);
        // The enum is sent by ordinal, so both sides must share the same OverlayEffectList
        // constant order.
        buf.writeEnum(packet.overlayEffectList);
    }

    public static STCOverlayPacketCancel decode(FriendlyByteBuf buffer) {
        return new STCOverlayPacketCancel(
                buffer.readUtf(),
                buffer.readEnum(OverlayEffectList.class)
        );
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final STCOverlayPacketCancel packet, final IPayloadContext context) {
        // The listener takes the enum first and the id second, the reverse of the wire order.
        context.enqueueWork(() -> OverlayEventListener.stopEffectAs(packet.overlayEffectList, packet.id));
    }
}
