// Stand-in for Minecraft's Random: a parameter type only.
package net.minecraft;

public class class_5819 {
}
