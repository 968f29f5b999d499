// Stand-in for Minecraft's DrawContext: records the texts and buttons drawn, for the game to print.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();
    public final List<String> buttons = new ArrayList<>();

    public void method_27534(Object textRenderer, class_2561 text, int centerX, int y, int color) {
        texts.add(text.getString());
    }
}
