// Stand-in for Minecraft's Camera: it stands at the client player's position.
package net.minecraft;

public class class_4184 {
    public class_243 method_71156() {
        class_1657 player = class_310.method_1551().field_1724;
        return new class_243(player.x, player.y, player.z);
    }
}
