/*
 * Plays the timespace wand's time and weather cycles and the clear_lights and clear_markers
 * commands in one game started without a config file. World and marker state carry over from test
 * to test, so each test that leaves markers clears them in both worlds before it ends.
 */
package jp.valtevik.maikurabuildtools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimespaceWandAndCommandsTest extends GameTest {
    @BeforeAll
    static void startGame() throws Exception {
        start(null);
    }

    @Test
    void rightClickCyclesTheTimeOfDayFromTheWorldsTime() throws Exception {
        // The regex keeps just the time from each status line; the step after 18000 gives 25000,
        // the next day's 1000, since the count runs on past 24000.
        assertEquals("""
                [action bar] 時刻: 昼
                6000
                [action bar] 時刻: 夕方
                12000
                [action bar] 時刻: 夜
                18000
                [action bar] 時刻: 朝
                25000
                """, play("hold maikurabuildtools:timespace_wand", "use", "status", "use", "status", "use", "status", "use", "status")
                .replaceAll("world .* time (\\d+),.*", "$1"));
    }

    @Test
    void leftClickCyclesTheWeather() throws Exception {
        // Weather goes from clear to rain, then thunder, then back to clear; the regex keeps just
        // the weather word.
        assertEquals("""
                [action bar] 天候: 雨
                rain
                [action bar] 天候: 雷雨
                thunder
                [action bar] 天候: 晴れ
                clear
                """, play("hold maikurabuildtools:timespace_wand", "attack 0 63 0 up", "status", "attack 0 63 0 up", "status",
                "attack 0 63 0 up", "status").replaceAll("world .* weather (\\w+),.*", "$1"));
    }

    @Test
    void clearLightsRemovesTheLightsWithinTheRadius() throws Exception {
        // Seen from 0.5 64 0.5, the light at x 32 is within the radius of 32 and the one at x 33
        // is not; after moving to x 33.5, the long command name removes that one too.
        assertEquals("""
                [chat] 半径 32 ブロック以内の光源を 1 個削除しました
                minecraft:air
                minecraft:light[level=15]
                [chat] 半径 32 ブロック以内の光源を 1 個削除しました
                minecraft:air
                """, play("tp 0.5 64 0.5", "setblock 32 64 0 minecraft:light", "setblock 33 64 0 minecraft:light",
                "/mbt clear_lights", "block 32 64 0", "block 33 64 0", "tp 33.5 64 0.5", "/maikurabuildtools clear_lights", "block 33 64 0"));
    }

    @Test
    void clearMarkersRemovesThisWorldsMarkersOnTheClientToo() throws Exception {
        play("hold maikurabuildtools:luminous_wand", "sneak on", "tp 0.5 64 0.5", "world minecraft:the_nether", "attack 3 63 3 up",
                "world minecraft:overworld", "attack 2 63 2 up", "attack 4 63 4 up");
        // Only the two overworld markers go, so the nether marker at 3 63 3 is still drawn, at 2.5
        // -1.0 2.5 from the camera.
        assertEquals("""
                [chat] この世界のマーカーを 2 個削除しました
                [render] no outline drawn
                [render] outline of a full cube at 2.5 -1.0 2.5 from the camera, colour ffffff00, width 2.0
                """, play("/mbt clear_markers", "render", "world minecraft:the_nether", "render"));
        play("/mbt clear_markers", "world minecraft:overworld");
    }

    @Test
    void rejoiningSendsTheClientEveryMarkerOfItsWorld() throws Exception {
        play("hold maikurabuildtools:luminous_wand", "sneak on", "tp 0.5 64 0.5", "world minecraft:the_nether", "attack 6 63 6 up",
                "world minecraft:overworld", "attack 5 63 5 up");
        // The client forgets its markers, as a client that starts anew does.
        ClientPlayNetworking.receive(new MaikuraBuildToolsMod.MarkerSyncPayload(
                class_2960.method_60655("minecraft", "overworld"), class_2338.field_10980, false, true));
        // After the empty sync nothing is drawn; the rejoin sends back the overworld marker at 5
        // 63 5, which is drawn at 4.5 -1.0 4.5.
        assertEquals("""
                [render] no outline drawn
                [render] outline of a full cube at 4.5 -1.0 4.5 from the camera, colour ffffff00, width 2.0
                """, play("render", "rejoin", "render"));
        play("/mbt clear_markers", "world minecraft:the_nether", "/mbt clear_markers", "world minecraft:overworld");
    }
}
