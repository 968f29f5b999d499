// Stand-in for Minecraft's Blocks: the blocks the mod and the stand-in game use, registered by id.
package net.minecraft;

import java.util.List;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248());
    public static final class_2248 field_31037 = register("light", new class_6089());
    public static final class_2248 STONE = register("stone", new class_2248());
    public static final class_2248 SAND = register("sand", new class_2346());
    /**
     * These stairs have no shape property, unlike Minecraft's.
     */
    public static final class_2248 OAK_STAIRS = register("oak_stairs", new class_2248(
            new class_2769<>("facing", List.of("north", "south", "west", "east")),
            new class_2769<>("half", List.of("bottom", "top")),
            new class_2769<>("waterlogged", List.of(false, true))));

    private class_2246() {
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }
}
