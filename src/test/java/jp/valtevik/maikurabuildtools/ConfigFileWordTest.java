/*
 * Starts on a radius written as a word rather than a number and checks that clear_lights then
 * works with the default radius of 32.
 */
package jp.valtevik.maikurabuildtools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigFileWordTest extends GameTest {
    @BeforeAll
    static void startGame() throws Exception {
        start("clearLightRadius=far\n");
    }

    @Test
    void aWordForTheRadiusGivesTheDefault() throws Exception {
        assertEquals("[chat] 半径 32 ブロック以内の光源を 0 個削除しました\n", play("/mbt clear_lights"));
    }
}
