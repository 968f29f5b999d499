// Stand-in for Minecraft's VertexConsumer: records what is drawn into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4588 {
    public final List<String> drawn = new ArrayList<>();
}
