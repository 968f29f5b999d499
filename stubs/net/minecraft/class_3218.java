// Stand-in for Minecraft's ServerWorld: a world with its time of day, weather and players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    private final List<class_3222> players = new ArrayList<>();
    private long timeOfDay;
    private boolean raining;
    private boolean thundering;

    public class_3218(class_5321<class_1937> key) {
        super(key, false);
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public void method_27910(int clearTicks, int rainTicks, boolean raining, boolean thundering) {
        // Both tick counts are ignored, whereas Minecraft uses them as how long the weather lasts.
        this.raining = raining;
        this.thundering = thundering;
    }

    public boolean method_8419() {
        return raining;
    }

    public boolean method_8546() {
        return thundering;
    }

    public List<class_3222> method_18456() {
        return players;
    }
}
