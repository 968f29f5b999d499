// Stand-in for Minecraft's PlayerEntity: where a player stands, what it holds, whether it sneaks, its effects.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1657 {
    public final Map<class_2960, class_1293> effects = new LinkedHashMap<>();
    public class_1799 mainHand = new class_1799(null);
    public boolean sneaking;
    public double x;
    public double y;
    public double z;
    private final UUID uuid = UUID.randomUUID();

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Always replaces the effect and returns true here, while Minecraft merges it with an existing
     * effect of the same kind and can refuse one.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean method_6059(class_2960 effect) {
        return effects.containsKey(effect);
    }

    public boolean method_6016(class_2960 effect) {
        return effects.remove(effect) != null;
    }
}
