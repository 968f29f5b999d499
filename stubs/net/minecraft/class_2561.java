// Stand-in for Minecraft's Text: a literal or a key translated through the loaded lang file.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    /** The loaded lang file: the loader fills it. */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    /**
     * The colour is dropped here, while Minecraft adds it to the text's style.
     */
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = LANG.get(key);
        if (pattern == null) {
            return key;
        }
        Object[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        // String.format accepts any Java format here, while Minecraft's translations accept only
        // %s, %n$s and %%.
        return String.format(pattern, strings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
