// Stand-in for Minecraft's Block: makes each of its states once, so that equal states are the same object.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 {
    final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    protected class_2680 defaultState;

    public class_2248(class_2769<?>... properties) {
        List<Map<class_2769<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> values : combinations) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> more = new LinkedHashMap<>(values);
                    more.put(property, value);
                    next.add(more);
                }
            }
            combinations = next;
        }
        for (Map<class_2769<?>, Comparable<?>> values : combinations) {
            states.put(values, new class_2680(this, values));
        }
        // The default is the first value of each property, while a Minecraft block sets its own
        // default state.
        defaultState = states.get(combinations.get(0));
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
