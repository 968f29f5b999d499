// Stand-in for Minecraft's World: a flat world that stores the states set in its loaded area.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    final Map<class_2338, class_2680> states = new HashMap<>();
    private final class_5321<class_1937> key;
    private final boolean client;

    public class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public boolean method_22340(class_2338 pos) {
        return Math.abs(pos.x) <= 255 && Math.abs(pos.z) <= 255 && pos.y >= -64 && pos.y < 320;
    }

    public class_2680 method_8320(class_2338 pos) {
        if (!method_22340(pos)) {
            return class_2246.field_10124.method_9564();
        }
        class_2680 state = states.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.y < 64 ? class_2246.STONE : class_2246.field_10124).method_9564();
    }

    /**
     * The flags are ignored, and no neighbour updates or listeners follow a change, as they do in
     * Minecraft.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!method_22340(pos)) {
            return false;
        }
        states.put(pos.method_10062(), state);
        return true;
    }
}
