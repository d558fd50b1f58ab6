/*
 * Carries a client's request for a shader effect to the server: an id string, a ShaderEffectList
 * constant and parameters whose wire format comes from that constant's codecCTS. The stream codec
 * writes these three values in a fixed order and reads them back in the same order. On the
 * server's work queue, handle drops the request unless the sender is a ServerPlayer and the
 * parameters pass isInvalidPacket. It then turns the parameters into an STC packet and hands it to
 * ShaderSenderHelper to send on. Any exception thrown during that work is logged with the
 * parameters' effect type.
 */
package lannerix.sl.shaders.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.helper.chain.ShaderSenderHelper;
import lannerix.sl.shaders.system.chains.ShaderEffectList;
import lannerix.sl.shaders.system.chains.builder.IShaderParameters;

public record CTSShaderPacket(String id, ShaderEffectList effectType, IShaderParameters params) implements CustomPacketPayload {
    public static final Type<CTSShaderPacket> TYPE = new Type<>(SLMShaders.IDENTIFIER.location("cts_shader"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CTSShaderPacket> STREAM_CODEC = StreamCodec.of(
        (buf, pkt) -> {
            buf.writeUtf(pkt.id());
            // writeEnum sends the constant's ordinal, so client and server need the same
            // ShaderEffectList order.
            buf.writeEnum(pkt.effectType());
            // The parameters codec is chosen by the enum, so decode must read the enum before it
            // can pick codecCTS and parse the rest.
            pkt.effectType().codecCTS()
                .encode(buf, pkt.params());
        },

        buf -> {
            final var id = buf.readUtf();
            final ShaderEffectList effectType = buf.readEnum(ShaderEffectList.class);
            final IShaderParameters params = effectType.codecCTS()
                .decode(buf);
            return new CTSShaderPacket(id, effectType, params);
        }
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final CTSShaderPacket packet, final IPayloadContext context) {
        context.enqueueWork(() -> {
            final Player player = context.player();
            // The pattern match rejects any player that is not a ServerPlayer and also yields the
            // ServerPlayer that the sender helper needs.
            if (!(player instanceof ServerPlayer serverPlayer)) return;

            final var parameters = packet.params;
            if (parameters.isInvalidPacket()) return;

            // Relay the effect as an STC packet to players selected by look and area
            ShaderSenderHelper.sendFilteredShader(
                serverPlayer,
                parameters.toSTCPacket(packet.id),
                parameters.at_look(),
                parameters.effect_area()
            );

        }).exceptionally(e -> {
            // Logs the effect type stored in the parameters, not the packet's effectType field.
            // Returning null ends the future chain normally.
            SLMShaders.LOGGER.error(
                "Error executing CTS shader effect, as Type: {} with Error: {}",
                packet.params.effectType(), e
            );
            return null;
        });
    }
}
