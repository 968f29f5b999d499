// Stand-in for Fabric API's WorldRenderContext: what a world render listener draws with.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_4597;

public record WorldRenderContext(Object matrices, class_4597 consumers) {
}
