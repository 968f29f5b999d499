// Stand-in for Minecraft's Registry: entries by id, each id taken once.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration: " + id);
        }
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    /**
     * An unknown id gives null here, while Minecraft's defaulted registries, such as items and
     * blocks, give their default entry.
     */
    public T get(class_2960 id) {
        return entries.get(id);
    }
}
