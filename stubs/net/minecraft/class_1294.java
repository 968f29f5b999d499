// Stand-in for Minecraft's StatusEffects: the effects the mod gives.
package net.minecraft;

public final class class_1294 {
    public static final class_2960 field_5925 = class_2960.method_60655("minecraft", "night_vision");

    private class_1294() {
    }
}
