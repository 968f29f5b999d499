// Stand-in for Minecraft's FallingBlock: a block that falls onto the first block below it.
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

public class class_2346 extends class_2248 {
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (FabricLoader.getInstance().cancelledAtHead(class_2346.class, "method_9588", state, world, pos, random)) {
            return;
        }
        // Moves the state straight to the lowest air below, while Minecraft spawns a falling block
        // entity.
        class_2338 rest = pos;
        for (class_2338 below = pos.method_10093(class_2350.DOWN); world.method_22340(below) && world.method_8320(below).method_26215();
                below = below.method_10093(class_2350.DOWN)) {
            rest = below;
        }
        if (!rest.equals(pos)) {
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            world.method_8652(rest, state, 3);
        }
    }
}
