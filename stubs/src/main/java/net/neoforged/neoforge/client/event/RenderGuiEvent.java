// Stand-in for NeoForge's RenderGuiEvent: Pre is posted each frame before the GUI is drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public class RenderGuiEvent extends Event {
    private final DeltaTracker partialTick;

    public RenderGuiEvent(DeltaTracker partialTick) {
        this.partialTick = partialTick;
    }

    public DeltaTracker getPartialTick() {
        return partialTick;
    }

    public static class Pre extends RenderGuiEvent {
        public Pre(DeltaTracker partialTick) {
            super(partialTick);
        }
    }
}
