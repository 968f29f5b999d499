// Stand-in for Minecraft's TooltipDisplay: a parameter type only.
package net.minecraft;

public class class_10712 {
}
