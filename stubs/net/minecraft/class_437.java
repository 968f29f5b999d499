// Stand-in for Minecraft's Screen: a titled screen with buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final List<class_4185> buttons = new ArrayList<>();
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected Object field_22793;
    protected int field_22789;
    protected int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Each button is recorded as a line of text, whereas Minecraft draws the widgets and the
        // background.
        for (class_4185 button : buttons) {
            context.buttons.add(String.format("[%d] %d,%d %d×%d %s", buttons.indexOf(button) + 1,
                    button.x, button.y, button.width, button.height, button.message.getString()));
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }
}
