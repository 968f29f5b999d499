// Stand-in for Minecraft's Item: its name key comes from the registry key in its settings.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 type) {
    }

    public class_2561 name() {
        return class_2561.method_43471("item." + settings.key.method_29177().toString().replace(':', '.'));
    }

    public static class class_1793 {
        private class_5321<class_1792> key;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        /**
         * The count is ignored here, while Minecraft keeps it as the item's stack limit.
         */
        public class_1793 method_7889(int maxCount) {
            return this;
        }
    }

    public interface class_9635 {
    }
}
