// Stand-in for Minecraft's VoxelShapes: the full cube, by name.
package net.minecraft;

public final class class_259 {
    private class_259() {
    }

    public static String method_1077() {
        return "full cube";
    }
}
