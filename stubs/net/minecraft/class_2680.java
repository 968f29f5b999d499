// Stand-in for Minecraft's BlockState: a block with one value for each of its properties.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public Collection<class_2769<?>> method_28501() {
        return Collections.unmodifiableSet(values.keySet());
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        return (T) values.get(property);
    }

    /** The canonical state with that one value changed. */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        if (!values.containsKey(property) || !property.method_11898().contains(value)) {
            throw new IllegalArgumentException("No value " + value + " of " + property.method_11899() + " in " + this);
        }
        changed.put(property, value);
        return block.states.get(changed);
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26215() {
        // Only this one block counts as air in this stub, whereas Minecraft's air check covers
        // every block marked as air.
        return block == class_2246.field_10124;
    }

    @Override
    public String toString() {
        // This prints the bare block id, whereas Minecraft's state text starts with the block's
        // own text, Block{id}.
        String id = String.valueOf(class_7923.field_41175.method_10221(block));
        if (values.isEmpty()) {
            return id;
        }
        StringJoiner joined = new StringJoiner(",", id + "[", "]");
        values.forEach((property, value) -> joined.add(property.method_11899() + "=" + value));
        return joined.toString();
    }
}
