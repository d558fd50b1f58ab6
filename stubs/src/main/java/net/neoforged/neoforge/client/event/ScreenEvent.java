// Stand-in for NeoForge's ScreenEvent: Render.Post follows each render of an open screen (none opens here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class ScreenEvent extends Event {
    public static class Render extends ScreenEvent {
        public static class Post extends Render {
        }
    }
}
