/*
 * Server-to-client message that starts an overlay effect on the receiving client. It carries an
 * id, an OverlayEffectList constant and parameters. The codec writes the id, then the enum, then
 * the parameters using the enum's codecSTC. Decode reads them back in that order, because the
 * parameters codec depends on the enum. handle runs params.create with the id on the work queue
 * and logs any exception with the parameters' effect type.
 */
package lannerix.sl.shaders.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;
import lannerix.sl.shaders.system.overlay.builder.IOverlayParameters;

public record STCOverlayPacket(String id, OverlayEffectList effectType, IOverlayParameters params) implements CustomPacketPayload {
    public static final Type<STCOverlayPacket> TYPE = new Type<>(SLMShaders.IDENTIFIER.location("stc_overlay"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCOverlayPacket> STREAM_CODEC = StreamCodec.of(
        (buf, pkt) -> {
            buf.writeUtf(pkt.id());
            buf.writeEnum(pkt.effectType());
            // The parameter bytes use the enum's codecSTC, so the receiving side can only parse
            // them after it has read the enum just before them.
            pkt.effectType().codecSTC()
                .encode(buf, pkt.params());
        },
        buf -> {
            final var id = buf.readUtf();
            final OverlayEffectList effectType = buf.readEnum(OverlayEffectList.class);
            final IOverlayParameters params = effectType.codecSTC()
                .decode(buf);
            return new STCOverlayPacket(id, effectType, params);
        }
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final STCOverlayPacket packet, final IPayloadContext context) {
        // enqueueWork returns a future, so an exception thrown by create reaches the logging
        // callback below. That callback returns null to complete the chain.
        context.enqueueWork(() -> packet.params.create(packet.id))
            .exceptionally(e -> {
                SLMShaders.LOGGER.error(
                    "Error executing STC shader effect, as Type: {} with Error: {}",
                    packet.params.effectType(), e
                );
                return null;
            });
    }
}
