// Stand-in for Fabric API's ServerPlayNetworking: writes a payload to bytes and hands what is read back to the client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("No codec registered for payload " + payload.method_56479().id());
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        buf.bytes.flip();
        ClientPlayNetworking.receive(codec.decode(buf));
    }
}
