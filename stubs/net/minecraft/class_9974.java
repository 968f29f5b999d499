// Stand-in for Minecraft's VertexRendering: records an outline in the vertex consumer instead of drawing it.
package net.minecraft;

import java.util.Locale;

public final class class_9974 {
    private class_9974() {
    }

    public static void method_62296(Object matrices, class_4588 vertices, String shape, double x, double y, double z, int color, float width) {
        vertices.drawn.add(String.format(Locale.ROOT, "outline of a %s at %.1f %.1f %.1f from the camera, colour %08x, width %.1f",
                shape, x, y, z, color, width));
    }
}
