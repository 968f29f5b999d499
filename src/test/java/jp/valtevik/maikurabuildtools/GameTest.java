package jp.valtevik.maikurabuildtools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.Game;

/**
 * Drives the stand-in game as a player types into it. Each test class runs in a JVM of its own, since the
 * mod keeps static state and registers its items once.
 */
abstract class GameTest {
    static final Path CONFIG = Path.of("run", "config", "maikurabuildtools.properties");
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static Game game;

    /** Starts the game on the given config file (none when null) and returns what it printed. */
    static String start(String config) throws IOException {
        Files.deleteIfExists(CONFIG);
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, config);
        }
        game = new Game(Reader.nullReader(), new PrintStream(OUT, true, StandardCharsets.UTF_8));
        game.start();
        return take();
    }

    /** Types the lines, waiting out the mod's click cooldowns before each click, and returns what was printed. */
    static String play(String... lines) throws InterruptedException {
        for (String line : lines) {
            if (line.startsWith("use") || line.startsWith("attack")) {
                Thread.sleep(260);
            }
            game.line(line);
        }
        return take();
    }

    private static String take() {
        String printed = OUT.toString(StandardCharsets.UTF_8);
        OUT.reset();
        return printed;
    }
}
