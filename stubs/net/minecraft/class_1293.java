// Stand-in for Minecraft's StatusEffectInstance: an effect with its duration.
package net.minecraft;

public class class_1293 {
    final class_2960 effect;
    final int duration;

    public class_1293(class_2960 effect, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        this.effect = effect;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return effect + " (" + duration + " ticks)";
    }
}
