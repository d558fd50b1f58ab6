// Stand-in for NeoForge's RenderLevelStageEvent: posted once per level render stage of a frame.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(Stage stage, DeltaTracker partialTick) {
        this.stage = stage;
        this.partialTick = partialTick;
    }

    public Stage getStage() {
        return stage;
    }

    public DeltaTracker getPartialTick() {
        return partialTick;
    }

    /**
     * NeoForge has many more stages than these.
     */
    public enum Stage {
        AFTER_WEATHER,
        AFTER_LEVEL
    }
}
