/*
 * Plays the building wand through typed lines in one game started without a config file. Each test
 * compares the printed action bar, chat and block lines with what each click should give, and
 * places its block at coordinates of its own so that blocks left by another test do not touch it.
 */
package jp.valtevik.maikurabuildtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BuildingWandTest extends GameTest {
    /**
     * Holds what start printed; the print buffer is emptied on every read, so this is the only
     * copy left for the entrypoint check.
     */
    private static String started;

    @BeforeAll
    static void startGame() throws Exception {
        started = start(null);
    }

    @Test
    void startsFromModJsonWithTheWandsInTheToolsTab() throws Exception {
        assertTrue(started.contains("main jp.valtevik.maikurabuildtools.MaikuraBuildToolsMod, client jp.valtevik.maikurabuildtools.MaikuraBuildToolsClient,"
                + " modmenu jp.valtevik.maikurabuildtools.MaikuraBuildToolsModMenu"), started);
        assertEquals("""
                [tab] maikurabuildtools:building_wand 建築調整の杖
                [tab] maikurabuildtools:luminous_wand 光輝制御の杖
                [tab] maikurabuildtools:timespace_wand 時空操作の杖
                """, play("tab"));
    }

    @Test
    void rightClickSetsTheSelectedPropertyToItsNextValue() throws Exception {
        // Stairs start facing north, so one use steps facing to south; stone at 2 63 2 has no
        // states, so the wand only says so and leaves it.
        assertEquals("""
                [action bar] facing を south に変更しました
                minecraft:oak_stairs[facing=south,half=bottom,waterlogged=false]
                [action bar] このブロックには変更できる状態がありません
                minecraft:stone
                """, play("hold maikurabuildtools:building_wand", "sneak off", "setblock 2 64 2 minecraft:oak_stairs",
                "use 2 64 2 up", "block 2 64 2", "use 2 63 2 up", "block 2 63 2"));
    }

    @Test
    void leftClickSelectsTheNextPropertyAndShowsItsValue() throws Exception {
        // The use first moves facing to south; each attack then moves the selection through half,
        // waterlogged and back to facing, showing the value each holds.
        assertEquals("""
                [action bar] facing を south に変更しました
                [action bar] 選択中: half (現在の値: bottom)
                [action bar] 選択中: waterlogged (現在の値: false)
                [action bar] 選択中: facing (現在の値: south)
                """, play("hold maikurabuildtools:building_wand", "sneak off", "setblock 3 64 3 minecraft:oak_stairs", "use 3 64 3 up",
                "attack 3 64 3 up", "attack 3 64 3 up", "attack 3 64 3 up"));
    }

    @Test
    void sneakingRightClickLocksTheStateUntilClickedAgain() throws Exception {
        // Sneaking use locks the stairs, so a tick after the stone overwrite puts them back; the
        // second use unlocks them, and the stone then stays.
        assertEquals("""
                [action bar] ブロックの状態を固定しました
                minecraft:oak_stairs[facing=north,half=bottom,waterlogged=false]
                [action bar] ブロックの固定を解除しました
                minecraft:stone
                """, play("hold maikurabuildtools:building_wand", "sneak on", "setblock 4 64 4 minecraft:oak_stairs", "use 4 64 4 up",
                "setblock 4 64 4 minecraft:stone", "tick", "block 4 64 4",
                "use 4 64 4 up", "setblock 4 64 4 minecraft:stone", "tick", "block 4 64 4"));
    }

    @Test
    void lockedSandDoesNotFallAndUnlockedSandDoes() throws Exception {
        // Sand locked at 6 70 6 stays put after a tick, while the unlocked sand at 7 70 7 falls
        // and is found at 7 64 7, on the stone at height 63.
        assertEquals("""
                [action bar] 落下ブロックを固定しました (落下しません)
                minecraft:sand
                minecraft:air
                minecraft:air
                minecraft:sand
                """, play("hold maikurabuildtools:building_wand", "sneak on", "setblock 6 70 6 minecraft:sand", "use 6 70 6 up",
                "setblock 7 70 7 minecraft:sand", "tick", "block 6 70 6", "block 6 64 6", "block 7 70 7", "block 7 64 7"));
    }

    @Test
    void sneakingLeftClickShowsBlockInfoInDetailOrSimply() throws Exception {
        assertEquals("""
                [chat] ブロックID: minecraft:oak_stairs
                [chat] 座標: 8 64 8
                [chat] 状態:
                [chat] facing=north
                [chat] half=bottom
                [chat] waterlogged=false
                """, play("hold maikurabuildtools:building_wand", "sneak on", "setblock 8 64 8 minecraft:oak_stairs", "attack 8 64 8 up"));
        // Click 5 switches block info to simple and click 7 closes the menu; the same pair at the
        // end switches it back for the other tests.
        play("menu", "click 5", "click 7");
        assertEquals("[action bar] ブロックID: minecraft:oak_stairs\n", play("sneak on", "attack 8 64 8 up"));
        play("menu", "click 5", "click 7");
    }
}
