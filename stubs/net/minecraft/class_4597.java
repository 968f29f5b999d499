// Stand-in for Minecraft's VertexConsumerProvider: the vertex consumer of a render layer.
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
    class_4588 method_73477(String layer);
}
