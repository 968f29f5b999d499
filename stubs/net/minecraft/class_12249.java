// Stand-in for Minecraft's RenderLayers: the lines layer, by name.
package net.minecraft;

public final class class_12249 {
    private class_12249() {
    }

    public static String method_76015() {
        return "lines";
    }
}
