// Stand-in for Minecraft's ItemStack: the item in a hand (null for an empty hand).
package net.minecraft;

public class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item != null && this.item == item;
    }

    public class_1792 item() {
        return item;
    }
}
