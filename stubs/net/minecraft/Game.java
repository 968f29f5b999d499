// Stand-in for the game itself: starts the loader and the mod, makes the server, worlds, player and client,
// and turns a player's typed lines into the calls that the game makes.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.StringJoiner;

import com.google.gson.JsonElement;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class Game {
    private final BufferedReader in;
    private final PrintStream out;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<class_2960, class_3218> worlds = new LinkedHashMap<>();
    private final class_310 client = class_310.method_1551();
    private MinecraftServer server;
    private class_3222 player;

    public Game(Reader in, PrintStream out) {
        this.in = new BufferedReader(in);
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        new Game(new InputStreamReader(System.in, StandardCharsets.UTF_8), new PrintStream(System.out, true, StandardCharsets.UTF_8)).run();
    }

    public void run() throws IOException {
        start();
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            line(line.trim());
        }
        // The stub passes a null handler here, and it fires no SERVER_STOPPING before
        // SERVER_STOPPED, which Fabric API fires first in the game.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    public void start() {
        FabricLoader loader = FabricLoader.getInstance();
        class_2246.field_10124.method_9564(); // loads Blocks, which registers the blocks by id
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // The registry access and the environment are null here, while Fabric API passes real
        // values to each command callback.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        for (String name : List.of("overworld", "the_nether")) {
            class_2960 id = class_2960.method_60655("minecraft", name);
            worlds.put(id, new class_3218(new class_5321<>(class_2960.method_60655("minecraft", "dimension"), id)));
        }
        server = new MinecraftServer(new ArrayList<>(worlds.values()));
        player = new class_3222(out);
        player.x = 0.5;
        player.y = 64;
        player.z = 0.5;
        enter(worlds.values().iterator().next());
        client.field_1724 = player;
        // The packet sender is null in this stub.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
        StringJoiner started = new StringJoiner(", ", loader.mod.get("name").getAsString() + " (" + loader.mod.get("id").getAsString() + ") started: ", "");
        for (Map.Entry<String, JsonElement> entrypoint : loader.mod.getAsJsonObject("entrypoints").entrySet()) {
            started.add(entrypoint.getKey() + " " + entrypoint.getValue().getAsJsonArray().get(0).getAsString());
        }
        out.println(started);
    }

    /** One line a player types; see ../shared/game.md. */
    public void line(String line) {
        String[] words = line.split(" +");
        class_3218 world = player.world;
        try {
            switch (words[0]) {
                case "hold" -> player.mainHand = new class_1799(words[1].equals("none") ? null : item(words[1]));
                case "sneak" -> player.sneaking = words[1].equals("on");
                case "tp" -> {
                    player.x = Double.parseDouble(words[1]);
                    player.y = Double.parseDouble(words[2]);
                    player.z = Double.parseDouble(words[3]);
                }
                case "world" -> enter(Optional.ofNullable(worlds.get(class_2960.parse(words[1]))).orElseThrow());
                case "setblock" -> world.method_8652(pos(words), block(words[4]).method_9564(), 3);
                case "block" -> out.println(world.method_8320(pos(words)));
                case "use" -> use(words, world);
                // Nothing is done with the callback's result here, while in the game a pass would
                // go on to start breaking the block.
                case "attack" -> AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND, pos(words), face(words[4]));
                case "break" -> {
                    class_2338 pos = pos(words);
                    class_2680 state = world.method_8320(pos);
                    world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                    // Only AFTER fires, with no block entity; in the game with Fabric API, BEFORE
                    // runs first and can stop the break.
                    PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
                }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "status" -> out.println("world " + world.method_27983().method_29177() + " at " + player.x + " " + player.y + " " + player.z
                        + ", time " + world.method_8532() + ", weather " + (world.method_8546() ? "thunder" : world.method_8419() ? "rain" : "clear")
                        + ", effects " + (player.effects.isEmpty() ? "none" : player.effects.values()));
                case "rejoin" -> ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
                case "render" -> render();
                case "tooltip" -> {
                    class_1792 item = item(words[1]);
                    out.println("[tooltip] " + item.name());
                    // The tooltip context, display and type are null here, while the game passes
                    // real objects.
                    item.method_67187(new class_1799(item), null, null, text -> out.println("[tooltip]   " + text), null);
                }
                case "tab" -> {
                    ItemGroupEvents.Entries entries = new ItemGroupEvents.Entries();
                    ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(entries);
                    entries.forEach(item -> out.println("[tab] " + class_7923.field_41178.method_10221(item) + " " + item.name()));
                }
                case "menu" -> {
                    FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)
                            .forEach(api -> client.method_1507(api.getModConfigScreenFactory().create(null)));
                    printScreen();
                }
                case "click" -> {
                    Optional.ofNullable(client.screen).orElseThrow().buttons.get(Integer.parseInt(words[1]) - 1).press();
                    printScreen();
                }
                default -> {
                    if (!line.startsWith("/")) {
                        throw new NoSuchElementException();
                    }
                    dispatcher.execute(line.substring(1), new class_2168(player, world));
                }
            }
        } catch (NoSuchElementException | NumberFormatException | IndexOutOfBoundsException e) {
            out.println("unknown: " + line);
        } catch (CommandSyntaxException e) {
            out.println("[error] " + e.getMessage());
        }
    }

    private void use(String[] words, class_3218 world) {
        if (words.length > 1) {
            class_3965 hit = new class_3965(pos(words), face(words[4]));
            // Only the callback and the held item's use run here; the block's own use and the
            // item's use on a block are skipped.
            if (UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND, hit) != class_1269.field_5811) {
                return;
            }
        }
        if (player.mainHand.item() != null) {
            player.mainHand.item().method_7836(world, player, class_1268.MAIN_HAND);
        }
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (class_3218 world : worlds.values()) {
                for (class_2338 pos : new ArrayList<>(world.states.keySet())) {
                    class_2680 state = world.method_8320(pos);
                    if (state.method_26204() instanceof class_2346 falling && world.method_8320(pos.method_10093(class_2350.DOWN)).method_26215()) {
                        // Every stored falling block with air below is ticked on each tick, with a
                        // null random, while the game runs such a tick only when one has been
                        // scheduled after a change.
                        falling.method_9588(state, world, pos, null);
                    }
                }
                // Time rises after END_WORLD_TICK here, while the game advances it inside the
                // world tick, before that event.
                ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
                world.method_29199(world.method_8532() + 1);
            }
        }
    }

    private void render() {
        class_4588 vertices = new class_4588();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new Object(), layer -> vertices));
        if (vertices.drawn.isEmpty()) {
            out.println("[render] no outline drawn");
        }
        vertices.drawn.forEach(outline -> out.println("[render] " + outline));
    }

    private void printScreen() {
        if (client.screen == null) {
            out.println("[screen] closed");
            return;
        }
        class_332 context = new class_332();
        client.screen.method_25394(context, 0, 0, 0);
        context.texts.forEach(text -> out.println("[screen] " + text));
        context.buttons.forEach(button -> out.println("[screen] " + button));
    }

    private void enter(class_3218 world) {
        if (player.world != null) {
            player.world.method_18456().remove(player);
        }
        player.world = world;
        world.method_18456().add(player);
        client.field_1687 = new class_1937(world.method_27983(), true);
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static class_2350 face(String name) {
        return Arrays.stream(class_2350.values()).filter(face -> face.name().equalsIgnoreCase(name)).findFirst().orElseThrow();
    }

    private static class_1792 item(String id) {
        return Optional.ofNullable(class_7923.field_41178.get(class_2960.parse(id))).orElseThrow();
    }

    private static class_2248 block(String id) {
        return Optional.ofNullable(class_7923.field_41175.get(class_2960.parse(id))).orElseThrow();
    }
}
