// Stand-in for Fabric API's ClientPlayConnectionEvents: the client has left the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) ->
            listeners.forEach(listener -> listener.onPlayDisconnect(handler, client)));

    private ClientPlayConnectionEvents() {
    }

    public interface Disconnect {
        /**
         * Takes a plain Object handler, not Fabric's client handler type.
         */
        void onPlayDisconnect(Object handler, class_310 client);
    }
}
