// Stand-in for Minecraft's MinecraftClient: the client's player, world, camera and open screen.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_1657 field_1724;
    public class_1937 field_1687;
    public final class_757 field_1773 = new class_757();
    public class_437 screen;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Opens a screen on a 400×240 window, or closes the open one for null. */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 400, 240);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }
}
