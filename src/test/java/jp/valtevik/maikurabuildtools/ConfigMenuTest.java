/*
 * Changes settings through the config menu in one game started without a file, and checks that the
 * wands, the tooltips and the saved properties file follow them. Each test that turns a switch off
 * clicks it again before it ends, and the last test restores every switch and the radius, so each
 * test leaves the defaults behind.
 */
package jp.valtevik.maikurabuildtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigMenuTest extends GameTest {
    @BeforeAll
    static void startGame() throws Exception {
        start(null);
    }

    @Test
    void tooltipsShowEachWandsLinesAndTheDisabledLine() throws Exception {
        for (String wand : List.of("building_wand", "luminous_wand", "timespace_wand")) {
            String tooltip = play("tooltip maikurabuildtools:" + wand);
            assertFalse(tooltip.contains("maikurabuildtools."), tooltip);
            // The luminous wand also lists its two commands, giving 11 lines against 5 for each
            // other wand.
            assertEquals(wand.equals("luminous_wand") ? 11 : 5, tooltip.lines().count(), tooltip);
        }
        assertTrue(play("tooltip maikurabuildtools:luminous_wand").endsWith("""
                [tooltip]   /mbt clear_lights
                [tooltip]   近くの光源ブロックを削除
                [tooltip]   /mbt clear_markers
                [tooltip]   この世界のマーカーをすべて削除
                """));
        // Click 4 turns the timespace wand off, which adds the disabled line at the end of its
        // tooltip; the second click 4 turns it back on.
        play("menu", "click 4", "click 7");
        assertTrue(play("tooltip maikurabuildtools:timespace_wand").endsWith("[tooltip]   この杖は無効になっています\n"));
        play("menu", "click 4", "click 7");
    }

    @Test
    void aWandSwitchedOffSaysSoAndDoesNothing() throws Exception {
        play("menu", "click 2", "click 7");
        // With the building wand off, a use only reports that, and the stairs keep facing north.
        assertEquals("""
                [action bar] この杖は設定で無効になっています
                minecraft:oak_stairs[facing=north,half=bottom,waterlogged=false]
                """, play("hold maikurabuildtools:building_wand", "sneak off", "setblock 2 64 2 minecraft:oak_stairs",
                "use 2 64 2 up", "block 2 64 2"));
        play("menu", "click 2", "click 7");
    }

    @Test
    void menuButtonsChangeTheSettingsAndTheFileKeepsThem() throws Exception {
        // From the default 32, three clicks on 6 give 64, 128 and then 16, while clicks 1 to 5
        // flip each switch once.
        String clicked = play("menu", "click 1", "click 2", "click 3", "click 4", "click 5", "click 6", "click 6", "click 6");
        assertTrue(clicked.contains("光源削除距離: 64") && clicked.contains("光源削除距離: 128"), clicked);
        assertTrue(clicked.endsWith("""
                [screen] [1] 70,58 260×20 Build Tools 全体: OFF
                [screen] [2] 70,82 260×20 建築調整の杖: OFF
                [screen] [3] 70,106 260×20 光輝制御の杖: OFF
                [screen] [4] 70,130 260×20 時空操作の杖: OFF
                [screen] [5] 70,162 260×20 ブロック情報表示: 簡易
                [screen] [6] 70,186 260×20 光源削除距離: 16
                [screen] [7] 100,204 200×20 完了
                """), clicked);
        Properties saved = new Properties();
        try (Reader reader = Files.newBufferedReader(CONFIG)) {
            saved.load(reader);
        }
        // Every switch is written as the word false and the radius as the number 16.
        assertEquals(Map.of("enabled", "false", "buildingWandEnabled", "false", "luminousWandEnabled", "false",
                "timespaceWandEnabled", "false", "blockInfoDetailed", "false", "clearLightRadius", "16"), saved);
        // One more click wraps 16 back to the default 32.
        assertTrue(play("click 6").contains("光源削除距離: 32"));
        assertTrue(play("click 1", "click 2", "click 3", "click 4", "click 5", "click 7").endsWith("[screen] closed\n"));
    }
}
