// Stand-in for Fabric API's WorldRenderEvents: after the entities of a frame are drawn.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(listeners -> context ->
            listeners.forEach(listener -> listener.afterEntities(context)));

    private WorldRenderEvents() {
    }

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
