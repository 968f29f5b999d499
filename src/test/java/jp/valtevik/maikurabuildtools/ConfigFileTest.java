/*
 * Starts the game on a file that spells its switches as on, 0, off, 1 and false and asks for a
 * radius of 500, then checks that the menu shows each value as read.
 */
package jp.valtevik.maikurabuildtools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigFileTest extends GameTest {
    @BeforeAll
    static void startGame() throws Exception {
        start("enabled=on\nbuildingWandEnabled=0\nluminousWandEnabled=off\ntimespaceWandEnabled=1\nblockInfoDetailed=false\nclearLightRadius=500\n");
    }

    @Test
    void startsWithTheFilesSettingsAndClampsTheRadius() throws Exception {
        String menu = play("menu");
        // The radius of 500 shows as 128, the largest value the radius button reaches.
        assertTrue(menu.endsWith("""
                [screen] [1] 70,58 260×20 Build Tools 全体: ON
                [screen] [2] 70,82 260×20 建築調整の杖: OFF
                [screen] [3] 70,106 260×20 光輝制御の杖: OFF
                [screen] [4] 70,130 260×20 時空操作の杖: ON
                [screen] [5] 70,162 260×20 ブロック情報表示: 簡易
                [screen] [6] 70,186 260×20 光源削除距離: 128
                [screen] [7] 100,204 200×20 完了
                """), menu);
    }
}
