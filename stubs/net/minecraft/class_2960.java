// Stand-in for Minecraft's Identifier: a namespace and a path.
package net.minecraft;

public final class class_2960 {
    public static final class_9139<class_9129, class_2960> field_48267 = class_9139.of(
            (buf, id) -> buf.writeString(id.toString()), buf -> parse(buf.readString()));

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** "namespace:path", or "minecraft:path" when no namespace is given. */
    public static class_2960 parse(String id) {
        // Any text is accepted here, without the character checks that Minecraft's Identifier
        // makes and that throw on an invalid namespace or path.
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
