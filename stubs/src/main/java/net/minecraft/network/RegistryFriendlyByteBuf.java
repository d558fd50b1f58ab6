// Stand-in for the game's RegistryFriendlyByteBuf: the buffer payloads and particle options are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Unlike the game's, this buffer carries no registry access.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
