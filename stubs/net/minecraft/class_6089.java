// Stand-in for Minecraft's LightBlock: an invisible block that gives light of its level.
package net.minecraft;

import java.util.List;

public class class_6089 extends class_2248 {
    public static final class_2769<Integer> field_31187 =
            new class_2769<>("level", List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15));

    public class_6089() {
        super(field_31187);
        defaultState = defaultState.method_11657(field_31187, 15);
    }
}
