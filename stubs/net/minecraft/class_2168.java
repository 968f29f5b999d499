// Stand-in for Minecraft's ServerCommandSource: who runs a command, and where.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2168 {
    private final class_3222 player;
    private final class_3218 world;

    public class_2168(class_3222 player, class_3218 world) {
        this.player = player;
        this.world = world;
    }

    public class_3222 method_44023() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public class_3218 method_9225() {
        return world;
    }

    /**
     * broadcastToOps is ignored here, while Minecraft also tells operators when it is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (player != null) {
            player.method_7353(feedback.get(), false);
        }
    }
}
