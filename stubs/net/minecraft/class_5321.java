// Stand-in for Minecraft's RegistryKey: an id within a registry.
package net.minecraft;

/**
 * Without a toString, a key here prints as Object's class@hash form, unlike Minecraft, whose keys
 * print their registry and id.
 */
public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 id;

    class_5321(class_2960 registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.id, id);
    }

    public class_2960 method_29177() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5321<?> key && key.registry.equals(registry) && key.id.equals(id);
    }

    @Override
    public int hashCode() {
        return registry.hashCode() * 31 + id.hashCode();
    }
}
