// Stand-in for Minecraft's ServerPlayerEntity: a player in a server world, whose messages the game prints.
package net.minecraft;

import java.io.PrintStream;

public class class_3222 extends class_1657 {
    public class_3218 world;
    private final PrintStream out;

    public class_3222(PrintStream out) {
        this.out = out;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        out.println((overlay ? "[action bar] " : "[chat] ") + text.getString());
    }
}
