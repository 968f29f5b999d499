// Stand-in for Minecraft's BlockEntity: a parameter type only.
package net.minecraft;

public class class_2586 {
}
