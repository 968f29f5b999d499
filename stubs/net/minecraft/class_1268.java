// Stand-in for Minecraft's Hand: the hand a click is made with.
package net.minecraft;

public enum class_1268 {
    MAIN_HAND
}
