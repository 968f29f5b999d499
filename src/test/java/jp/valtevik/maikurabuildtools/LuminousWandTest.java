/*
 * Plays the luminous wand in one game started without a config file: placing and retuning lights,
 * night vision, markers that the client outlines, and what breaking a marked, locked block clears.
 * Render lines give the outline's corner relative to the camera, so a marker at block x, y, z seen
 * from 0.5 64 0.5 is drawn at x - 0.5, y - 64, z - 0.5.
 */
package jp.valtevik.maikurabuildtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LuminousWandTest extends GameTest {
    @BeforeAll
    static void startGame() throws Exception {
        start(null);
    }

    @Test
    void rightClickPlacesALightBesideTheFaceAndAgainRemovesIt() throws Exception {
        // The east face of 10 64 10 puts the light in 11 64 10; a second use there takes it away,
        // and a use at 10 50 10 finds no spot to place one.
        assertEquals("""
                [action bar] 光源を設置しました
                minecraft:light[level=15]
                [action bar] 光源を削除しました
                minecraft:air
                [action bar] 光源を置ける場所がありません
                """, play("hold maikurabuildtools:luminous_wand", "sneak off", "setblock 10 64 10 minecraft:stone",
                "use 10 64 10 east", "block 11 64 10", "use 10 64 10 east", "block 11 64 10", "use 10 50 10 up"));
    }

    @Test
    void leftClickCyclesTheLevelAndTheClickedBlocksLightTakesIt() throws Exception {
        play("hold maikurabuildtools:luminous_wand", "sneak off", "setblock 12 64 12 minecraft:stone", "use 12 64 12 east");
        // Each attack lowers the level by 3 from 15 down to 3, then gives 1, then wraps to 15, and
        // the light beside the stone at 13 64 12 takes each level.
        for (int level : new int[] {12, 9, 6, 3, 1, 15}) {
            assertEquals("[action bar] 光源レベル: " + level + "\nminecraft:light[level=" + level + "]\n",
                    play("attack 12 64 12 up", "block 13 64 12"));
        }
    }

    @Test
    void sneakingRightClickTogglesNightVision() throws Exception {
        String on = play("hold maikurabuildtools:luminous_wand", "sneak on", "use 0 63 0 up", "status");
        assertTrue(on.startsWith("[action bar] 暗視: ON\n") && on.contains("effects [minecraft:night_vision"), on);
        String off = play("use 0 63 0 up", "status");
        assertTrue(off.startsWith("[action bar] 暗視: OFF\n") && off.endsWith("effects none\n"), off);
    }

    @Test
    void sneakingLeftClickTogglesAMarkerThatTheClientDraws() throws Exception {
        assertEquals("""
                [action bar] マーカーを付けました (この世界に 1 個)
                [render] outline of a full cube at 13.5 -1.0 13.5 from the camera, colour ffffff00, width 2.0
                [action bar] マーカーを外しました (この世界に 0 個)
                [render] no outline drawn
                """, play("hold maikurabuildtools:luminous_wand", "sneak on", "tp 0.5 64 0.5",
                "attack 14 63 14 up", "render", "attack 14 63 14 up", "render"));
    }

    @Test
    void markersAreDrawnWithin96BlocksInThePlayersWorldOnly() throws Exception {
        play("hold maikurabuildtools:luminous_wand", "sneak on", "tp 0.5 64 0.5", "attack 16 63 16 up");
        // From x 110 the marker at 16 63 16 is 94 blocks off and is drawn at -94.0; from x 113 it
        // is past the 96-block range and is not drawn, nor in the nether even when the player
        // stands right by it.
        assertEquals("""
                [render] outline of a full cube at -94.0 -1.0 -0.5 from the camera, colour ffffff00, width 2.0
                [render] no outline drawn
                [render] no outline drawn
                """, play("tp 110 64 16.5", "render", "tp 113 64 16.5", "render",
                "tp 16.5 64 16.5", "world minecraft:the_nether", "render"));
        // Attacking the marked block again removes the marker, so later tests start without it.
        play("world minecraft:overworld", "attack 16 63 16 up");
    }

    @Test
    void breakingAMarkedLockedBlockRemovesItsMarkerLockAndLight() throws Exception {
        assertEquals("""
                [action bar] 光源を設置しました
                [action bar] マーカーを付けました (この世界に 1 個)
                [action bar] ブロックの状態を固定しました
                """, play("hold maikurabuildtools:luminous_wand", "sneak off", "tp 0.5 64 0.5", "setblock 18 64 18 minecraft:oak_stairs",
                "use 18 64 18 up", "sneak on", "attack 18 64 18 up", "hold maikurabuildtools:building_wand", "use 18 64 18 up"));
        // Breaking the block also removes the light above it, and after a rejoin the client has no
        // marker left to draw.
        assertEquals("""
                minecraft:air
                minecraft:air
                [render] no outline drawn
                """, play("break 18 64 18", "tick", "block 18 64 18", "block 18 65 18", "rejoin", "render"));
    }
}
