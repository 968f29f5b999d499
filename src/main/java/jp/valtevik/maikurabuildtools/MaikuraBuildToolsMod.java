/*
 * Adds three wand items and hooks block use, block attack, block break, world tick, server stop,
 * player join and two commands so the wands act on the world: the building wand cycles or locks
 * block state properties, the luminous wand places light blocks at a chosen level and toggles
 * markers, and the timespace wand steps weather and time. All runtime state sits in static maps
 * keyed by player UUID or world key, read and written from these handlers. Locks are reapplied
 * each world tick, and markers are mirrored to clients through MarkerSyncPayload. A properties
 * file gates the mod and each wand; onInitialize reads it first and each setter rewrites it.
 */
package jp.valtevik.maikurabuildtools;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_6089;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * Every member is static, so the state below is shared by all worlds and players of the running
 * server, and per-world maps are keyed by the world's method_27983 value.
 */
public class MaikuraBuildToolsMod implements ModInitializer {
    public static final String MOD_ID = "maikurabuildtools";
    /**
     * Passed with every block write the wands and lock enforcement make; clearNearbyLightBlocks
     * writes with 3 instead.
     */
    private static final int SILENT_UPDATE_FLAGS = 82;
    /**
     * These defaults stay in force if loadConfig cannot read the file; otherwise they are
     * overwritten from it.
     */
    private static boolean CONFIG_ENABLED = true;
    private static boolean CONFIG_BUILDING_WAND_ENABLED = true;
    private static boolean CONFIG_LUMINOUS_WAND_ENABLED = true;
    private static boolean CONFIG_TIMESPACE_WAND_ENABLED = true;
    private static boolean CONFIG_BLOCK_INFO_DETAILED = true;
    /**
     * Kept within 1..128 by parseIntClamped wherever it is set.
     */
    private static int CONFIG_CLEAR_LIGHT_RADIUS = 32;

    public static final class_2960 BUILDING_WAND_ID = class_2960.method_60655(MOD_ID, "building_wand");
    public static final class_2960 LUMINOUS_WAND_ID = class_2960.method_60655(MOD_ID, "luminous_wand");
    public static final class_2960 TIMESPACE_WAND_ID = class_2960.method_60655(MOD_ID, "timespace_wand");
    public static final class_2960 MARKER_SYNC_ID = class_2960.method_60655(MOD_ID, "marker_sync");
    /**
     * Shared by the payload record and the server-to-client registration in onInitialize, so both
     * refer to the same channel id.
     */
    public static final class_8710.class_9154<MarkerSyncPayload> MARKER_SYNC_PAYLOAD_ID = new class_8710.class_9154<>(MARKER_SYNC_ID);

    /**
     * One marker update for a world: enabled adds or removes pos, while clearAll tells the
     * receiver to drop every marker of worldId, in which case pos is class_2338.field_10980 and
     * enabled is false.
     */
    public record MarkerSyncPayload(class_2960 worldId, class_2338 pos, boolean enabled, boolean clearAll)
            implements class_8710 {
        /**
         * Encodes the four components in the listed order with the listed codecs and rebuilds the
         * record through its constructor; reordering them changes the layout any receiver must
         * match.
         */
        public static final class_9139<class_9129, MarkerSyncPayload> CODEC = class_9139.method_56905(
                class_2960.field_48267, MarkerSyncPayload::worldId,
                class_2338.field_48404, MarkerSyncPayload::pos,
                class_9135.field_48547, MarkerSyncPayload::enabled,
                class_9135.field_48547, MarkerSyncPayload::clearAll,
                MarkerSyncPayload::new
        );

        /**
         * Identifies this payload type by the shared MARKER_SYNC_PAYLOAD_ID.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return MARKER_SYNC_PAYLOAD_ID;
        }
    }

    /**
     * Registry keys handed to each item's settings through method_63686 before construction; the
     * same ids register the items in onInitialize.
     */
    public static final class_5321<class_1792> BUILDING_WAND_KEY = class_5321.method_29179(class_7924.field_41197, BUILDING_WAND_ID);
    public static final class_5321<class_1792> LUMINOUS_WAND_KEY = class_5321.method_29179(class_7924.field_41197, LUMINOUS_WAND_ID);
    public static final class_5321<class_1792> TIMESPACE_WAND_KEY = class_5321.method_29179(class_7924.field_41197, TIMESPACE_WAND_ID);

    /**
     * All three wands are TooltipWandItem built with method_7889(1); the building and luminous
     * wands act only through the event callbacks registered in onInitialize.
     */
    public static final class_1792 BUILDING_WAND = new TooltipWandItem(
            new class_1792.class_1793().method_63686(BUILDING_WAND_KEY).method_7889(1),
            "building_wand"
    );
    public static final class_1792 LUMINOUS_WAND = new TooltipWandItem(
            new class_1792.class_1793().method_63686(LUMINOUS_WAND_KEY).method_7889(1),
            "luminous_wand"
    );
    public static final class_1792 TIMESPACE_WAND = new TooltipWandItem(
            new class_1792.class_1793().method_63686(TIMESPACE_WAND_KEY).method_7889(1),
            "timespace_wand"
    ) {
        // Item-level use hook that takes no block; it applies the same usability check and time
        // cycle as the timespace branch of onUseBlock.
        @Override
        public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
            class_1799 stack = player.method_5998(hand);
            if (!isToolUsable(stack)) {
                return disabled(player, level);
            }
            return onUseTimespaceWand(player, level);
        }
    };

    /**
     * Name of the property each player last selected; it carries across clicks and blocks, and
     * findSelectedProperty falls back to the first property when the name is absent on the current
     * block.
     */
    private static final Map<UUID, String> SELECTED_PROPERTY = new HashMap<>();
    /**
     * Last accepted message time per player, read and written only by sendThrottled.
     */
    private static final Map<UUID, Long> LAST_MESSAGE_TIME = new HashMap<>();
    /**
     * Last accepted time per key derived in isOnCooldown, one entry per player and action.
     */
    private static final Map<UUID, Long> CLICK_COOLDOWNS = new HashMap<>();
    /**
     * Per world, the locked state for each position; enforceFixedStates rewrites these each tick
     * and onAfterBlockBreak drops an entry when its block is broken.
     */
    private static final Map<class_5321<class_1937>, Map<class_2338, class_2680>> FIXED_STATES = new HashMap<>();
    /**
     * Per world, maps the clicked anchor position to the position of the light block placed for
     * it, so clicking or breaking the anchor later finds the light.
     */
    private static final Map<class_5321<class_1937>, Map<class_2338, class_2338>> LIGHT_ANCHORS = new HashMap<>();
    /**
     * Chosen light level per player; an absent entry means 15.
     */
    private static final Map<UUID, Integer> LIGHT_LEVELS = new HashMap<>();
    /**
     * Players for whom the luminous wand applied the effect, used to decide whether the next
     * toggle removes it.
     */
    private static final Set<UUID> NIGHT_VISION_PLAYERS = new HashSet<>();
    /**
     * 300000 ms: a remembered weather or time mode older than this is ignored and the mode is read
     * from the world again.
     */
    private static final long TIMESPACE_RESYNC_MS = 300_000L;
    /**
     * These four maps keep each player's last weather and time modes and when they were set, so
     * repeated clicks step from the value the player chose rather than from the world's current
     * state.
     */
    private static final Map<UUID, Integer> TIMESPACE_WEATHER_MODE = new HashMap<>();
    private static final Map<UUID, Long> TIMESPACE_WEATHER_LAST_USE = new HashMap<>();
    private static final Map<UUID, Integer> TIMESPACE_TIME_MODE = new HashMap<>();
    private static final Map<UUID, Long> TIMESPACE_TIME_LAST_USE = new HashMap<>();
    /**
     * Per world, the marked positions; every change made here is paired with a sync to the players
     * in that world.
     */
    private static final Map<class_5321<class_1937>, Set<class_2338>> GLOW_MARKERS = new HashMap<>();

    /**
     * Returns a new set on each call, so callers cannot change the stored markers, and an empty
     * set for a world with none.
     */
    public static Set<class_2338> getGlowMarkers(class_5321<class_1937> levelKey) {
        Set<class_2338> markers = GLOW_MARKERS.get(levelKey);
        return markers == null ? Collections.emptySet() : new HashSet<>(markers);
    }

    @Override
    public void onInitialize() {
        // Config loads before registration so the flags hold file values before any handler or
        // tooltip reads them.
        loadConfig();

        class_2378.method_10230(class_7923.field_41178, BUILDING_WAND_ID, BUILDING_WAND);
        class_2378.method_10230(class_7923.field_41178, LUMINOUS_WAND_ID, LUMINOUS_WAND);
        class_2378.method_10230(class_7923.field_41178, TIMESPACE_WAND_ID, TIMESPACE_WAND);
        // Registers the codec for server-to-client sending only.
        PayloadTypeRegistry.playS2C().register(MARKER_SYNC_PAYLOAD_ID, MarkerSyncPayload.CODEC);
        // Adds all three wands to the entries of item group field_41060.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(BUILDING_WAND);
            entries.method_45421(LUMINOUS_WAND);
            entries.method_45421(TIMESPACE_WAND);
        });

        // Each handler checks the held item and config itself, so these registrations stay
        // unconditional.
        UseBlockCallback.EVENT.register(MaikuraBuildToolsMod::onUseBlock);
        AttackBlockCallback.EVENT.register(MaikuraBuildToolsMod::onAttackBlock);
        PlayerBlockBreakEvents.AFTER.register(MaikuraBuildToolsMod::onAfterBlockBreak);
        ServerTickEvents.END_WORLD_TICK.register(MaikuraBuildToolsMod::onWorldTick);
        // Locks, lights and markers belong to one server: the next save may have worlds with the same keys.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            FIXED_STATES.clear();
            LIGHT_ANCHORS.clear();
            GLOW_MARKERS.clear();
        });
        // A joining player gets a full marker resync covering every world.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> syncAllMarkersToPlayer(handler.method_32311(), server));
        // The same two subcommands are registered under both /maikurabuildtools and /mbt and run
        // the same handlers.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) -> {
            LiteralArgumentBuilder<class_2168> clearLights = class_2170.method_9247("clear_lights")
                    .executes(context -> executeClearLightsCommand(context.getSource()));
            LiteralArgumentBuilder<class_2168> clearMarkers = class_2170.method_9247("clear_markers")
                    .executes(context -> executeClearMarkersCommand(context.getSource()));
            dispatcher.register(class_2170.method_9247("maikurabuildtools")
                    .then(clearLights)
                    .then(clearMarkers));
            dispatcher.register(class_2170.method_9247("mbt")
                    .then(class_2170.method_9247("clear_lights")
                            .executes(context -> executeClearLightsCommand(context.getSource())))
                    .then(class_2170.method_9247("clear_markers")
                            .executes(context -> executeClearMarkersCommand(context.getSource()))));
        });
    }

    /**
     * Reads the properties file, parses each key with a default, then writes every key back, so a
     * missing file is created with defaults and odd entries are normalized; for example
     * "enabled=yes" falls back to true and is stored as "true".
     */
    private static void loadConfig() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve("maikurabuildtools.properties");
        Properties properties = new Properties();
        // With no file, every getProperty returns its default and the fields are set to those
        // defaults.
        if (Files.exists(configFile)) {
            try (BufferedReader reader = Files.newBufferedReader(configFile)) {
                properties.load(reader);
            } catch (IOException ignored) {
                // A read failure leaves the static fields unchanged and skips the rewrite, so an
                // unreadable file is not overwritten.
                return;
            }
        }

        CONFIG_ENABLED = parseBoolean(properties.getProperty("enabled", "true"), true);
        CONFIG_BUILDING_WAND_ENABLED = parseBoolean(properties.getProperty("buildingWandEnabled", "true"), true);
        CONFIG_LUMINOUS_WAND_ENABLED = parseBoolean(properties.getProperty("luminousWandEnabled", "true"), true);
        CONFIG_TIMESPACE_WAND_ENABLED = parseBoolean(properties.getProperty("timespaceWandEnabled", "true"), true);
        CONFIG_BLOCK_INFO_DETAILED = parseBoolean(properties.getProperty("blockInfoDetailed", "true"), true);
        // Example: "500" becomes 128, "0" becomes 1, and "abc" or an empty value becomes 32.
        CONFIG_CLEAR_LIGHT_RADIUS = parseIntClamped(properties.getProperty("clearLightRadius", "32"), 1, 128, 32);

        properties.setProperty("enabled", Boolean.toString(CONFIG_ENABLED));
        properties.setProperty("buildingWandEnabled", Boolean.toString(CONFIG_BUILDING_WAND_ENABLED));
        properties.setProperty("luminousWandEnabled", Boolean.toString(CONFIG_LUMINOUS_WAND_ENABLED));
        properties.setProperty("timespaceWandEnabled", Boolean.toString(CONFIG_TIMESPACE_WAND_ENABLED));
        properties.setProperty("blockInfoDetailed", Boolean.toString(CONFIG_BLOCK_INFO_DETAILED));
        properties.setProperty("clearLightRadius", Integer.toString(CONFIG_CLEAR_LIGHT_RADIUS));

        // Write failures are swallowed; the parsed values still apply for this run.
        try {
            Files.createDirectories(configFile.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(configFile)) {
                properties.store(writer, "Maikura Build Tools configuration");
            }
        } catch (IOException ignored) {
        }
    }

    public static boolean isModEnabled() {
        return CONFIG_ENABLED;
    }

    public static boolean isBuildingWandEnabled() {
        return CONFIG_BUILDING_WAND_ENABLED;
    }

    public static boolean isLuminousWandEnabled() {
        return CONFIG_LUMINOUS_WAND_ENABLED;
    }

    public static boolean isTimespaceWandEnabled() {
        return CONFIG_TIMESPACE_WAND_ENABLED;
    }

    /**
     * Each setter updates its field and rewrites the whole file at once through saveConfig.
     */
    public static void setEnabled(boolean enabled) {
        CONFIG_ENABLED = enabled;
        saveConfig();
    }

    public static void setBuildingWandEnabled(boolean enabled) {
        CONFIG_BUILDING_WAND_ENABLED = enabled;
        saveConfig();
    }

    public static void setLuminousWandEnabled(boolean enabled) {
        CONFIG_LUMINOUS_WAND_ENABLED = enabled;
        saveConfig();
    }

    public static void setTimespaceWandEnabled(boolean enabled) {
        CONFIG_TIMESPACE_WAND_ENABLED = enabled;
        saveConfig();
    }

    /**
     * Checks the master switch first, then the switch for the wand matched by method_31574; any
     * other item yields false, so a non-wand stack reads as disabled.
     */
    private static boolean isToolUsable(class_1799 stack) {
        if (!CONFIG_ENABLED) {
            return false;
        }
        if (stack.method_31574(BUILDING_WAND)) {
            return CONFIG_BUILDING_WAND_ENABLED;
        }
        if (stack.method_31574(LUMINOUS_WAND)) {
            return CONFIG_LUMINOUS_WAND_ENABLED;
        }
        if (stack.method_31574(TIMESPACE_WAND)) {
            return CONFIG_TIMESPACE_WAND_ENABLED;
        }
        return false;
    }

    /**
     * Lock enforcement and isFixedFallingPosition use this instead of a held stack, so turning off
     * the building wand or the mod suspends every lock without deleting it.
     */
    private static boolean isBuildingFeatureEnabled() {
        return CONFIG_ENABLED && CONFIG_BUILDING_WAND_ENABLED;
    }

    public static boolean isBlockInfoDetailed() {
        return CONFIG_BLOCK_INFO_DETAILED;
    }

    public static int getClearLightRadius() {
        return CONFIG_CLEAR_LIGHT_RADIUS;
    }

    public static void setBlockInfoDetailed(boolean detailed) {
        CONFIG_BLOCK_INFO_DETAILED = detailed;
        saveConfig();
    }

    /**
     * Routes the value through parseIntClamped only for its 1..128 clamp; for example 0 is stored
     * as 1 and 200 as 128.
     */
    public static void setClearLightRadius(int radius) {
        CONFIG_CLEAR_LIGHT_RADIUS = parseIntClamped(Integer.toString(radius), 1, 128, 32);
        saveConfig();
    }

    /**
     * Builds the file from the current fields alone, so keys not listed here are dropped from it;
     * I/O errors are ignored.
     */
    private static void saveConfig() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve("maikurabuildtools.properties");
        Properties properties = new Properties();
        properties.setProperty("enabled", Boolean.toString(CONFIG_ENABLED));
        properties.setProperty("buildingWandEnabled", Boolean.toString(CONFIG_BUILDING_WAND_ENABLED));
        properties.setProperty("luminousWandEnabled", Boolean.toString(CONFIG_LUMINOUS_WAND_ENABLED));
        properties.setProperty("timespaceWandEnabled", Boolean.toString(CONFIG_TIMESPACE_WAND_ENABLED));
        properties.setProperty("blockInfoDetailed", Boolean.toString(CONFIG_BLOCK_INFO_DETAILED));
        properties.setProperty("clearLightRadius", Integer.toString(CONFIG_CLEAR_LIGHT_RADIUS));
        try {
            Files.createDirectories(configFile.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(configFile)) {
                properties.store(writer, "Maikura Build Tools configuration");
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Accepts true/on/1 and false/off/0 after trimming and lowercasing with Locale.ROOT; null or
     * anything else returns the fallback, so " ON " gives true and "yes" gives the fallback.
     */
    private static boolean parseBoolean(String value, boolean fallback) {
        if (value == null) {
            return fallback;
        }
        String normalized = value.trim().toLowerCase(Locale.ROOT);
        if ("true".equals(normalized) || "on".equals(normalized) || "1".equals(normalized)) {
            return true;
        }
        if ("false".equals(normalized) || "off".equals(normalized) || "0".equals(normalized)) {
            return false;
        }
        return fallback;
    }

    /**
     * Parses after trimming and clamps into [min, max]; any exception, including the one a null
     * value raises, returns fallback without clamping.
     */
    private static int parseIntClamped(String value, int min, int max, int fallback) {
        try {
            int parsed = Integer.parseInt(value.trim());
            return Math.max(min, Math.min(max, parsed));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Clears light blocks within the configured radius of the command's player and reports the
     * radius and count; the count is also the command's return value.
     */
    private static int executeClearLightsCommand(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_44023();
        class_3218 level = source.method_9225();
        int radius = CONFIG_CLEAR_LIGHT_RADIUS;
        int removed = clearNearbyLightBlocks(player, level, radius);
        source.method_9226(() -> class_2561.method_43469(
                "message.maikurabuildtools.lights_cleared_nearby",
                radius,
                removed
        ), false);
        return removed;
    }

    /**
     * Clears markers of the source's world only; the clear payload is sent even when there were
     * none, and the number removed is returned.
     */
    private static int executeClearMarkersCommand(class_2168 source) {
        class_3218 level = source.method_9225();
        Set<class_2338> markers = GLOW_MARKERS.get(level.method_27983());
        int removed = markers == null ? 0 : markers.size();
        if (markers != null) {
            markers.clear();
        }
        syncClearMarkers(level);
        source.method_9226(() -> class_2561.method_43469("message.maikurabuildtools.markers_cleared", removed), false);
        return removed;
    }

    /**
     * Adds translated tooltip lines whose keys are built from "tooltip.maikurabuildtools." plus
     * tooltipKey, so each wand's text comes from its lang entries.
     */
    private static class TooltipWandItem extends class_1792 {
        private final String tooltipKey;

        TooltipWandItem(class_1792.class_1793 properties, String tooltipKey) {
            super(properties);
            this.tooltipKey = tooltipKey;
        }

        @Override
        public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display, Consumer<class_2561> tooltipAdder, class_1836 type) {
            // Lines .1 to .3 share one formatting and .4 uses another; all four are added for
            // every wand.
            tooltipAdder.accept(class_2561.method_43471("tooltip.maikurabuildtools." + tooltipKey + ".1").method_27692(class_124.field_1080));
            tooltipAdder.accept(class_2561.method_43471("tooltip.maikurabuildtools." + tooltipKey + ".2").method_27692(class_124.field_1080));
            tooltipAdder.accept(class_2561.method_43471("tooltip.maikurabuildtools." + tooltipKey + ".3").method_27692(class_124.field_1080));
            tooltipAdder.accept(class_2561.method_43471("tooltip.maikurabuildtools." + tooltipKey + ".4").method_27692(class_124.field_1063));
            // The disabled line appears when this wand's own switch or the mod switch is off, the
            // same conditions isToolUsable checks.
            if ((("building_wand".equals(tooltipKey) && !isBuildingWandEnabled())
                    || ("luminous_wand".equals(tooltipKey) && !isLuminousWandEnabled())
                    || ("timespace_wand".equals(tooltipKey) && !isTimespaceWandEnabled()))
                    || !isModEnabled()) {
                tooltipAdder.accept(class_2561.method_43471("tooltip.maikurabuildtools.disabled").method_27692(class_124.field_1061));
            }

            // Only the luminous wand lists the /mbt commands, as literal command text with
            // translated descriptions.
            if ("luminous_wand".equals(tooltipKey)) {
                tooltipAdder.accept(class_2561.method_43470(""));
                tooltipAdder.accept(class_2561.method_43471("tooltip.maikurabuildtools.command_header")
                        .method_27692(class_124.field_1080));
                tooltipAdder.accept(class_2561.method_43470("/mbt clear_lights")
                        .method_27692(class_124.field_1075));
                tooltipAdder.accept(class_2561.method_43471("tooltip.maikurabuildtools.luminous_wand.command_lights")
                        .method_27692(class_124.field_1063));
                tooltipAdder.accept(class_2561.method_43470("/mbt clear_markers")
                        .method_27692(class_124.field_1075));
                tooltipAdder.accept(class_2561.method_43471("tooltip.maikurabuildtools.luminous_wand.command_markers")
                        .method_27692(class_124.field_1063));
            }
        }
    }

    /**
     * Returns true while a previous accepted call for the same player and action is within
     * cooldownMs; a blocked call does not refresh the timestamp, so the window runs from the last
     * accepted call. Example with 180 ms: accepted at 1000, blocked at 1100, accepted at 1180.
     */
    private static boolean isOnCooldown(class_1657 player, String action, long cooldownMs) {
        UUID uuid = player.method_5667();
        long now = System.currentTimeMillis();
        // Use a lightweight per-action sub-key to allow different actions to have different cooldowns
        int keyHash = action.hashCode();
        // XOR of the action's hashCode into the high bits gives a distinct key per action in one
        // flat map; the low bits stay the player's.
        UUID key = new UUID(uuid.getMostSignificantBits() ^ keyHash, uuid.getLeastSignificantBits());
        long last = CLICK_COOLDOWNS.getOrDefault(key, 0L);
        if (now - last < cooldownMs) {
            return true;
        }
        CLICK_COOLDOWNS.put(key, now);
        return false;
    }

    /**
     * Dispatches a block use by held wand; any other item returns field_5811 so other handlers
     * still run.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_31574(BUILDING_WAND)) {
            // The usability check runs before the side check, and disabled sends its message only
            // when method_8608 is false.
            if (!isToolUsable(stack)) {
                return disabled(player, world);
            }
            // Building wand work runs only when method_8608 is false; the other two wands make
            // this check inside their own handlers.
            if (world.method_8608()) {
                return class_1269.field_5812;
            }

            class_2338 pos = hitResult.method_17777();
            class_2680 state = world.method_8320(pos);
            // With method_5715 true the click toggles a lock on the block; otherwise it cycles the
            // selected property.
            if (player.method_5715()) {
                return toggleFixedState(player, world, pos, state);
            }
            return changeBlockState(player, world, pos, state);
        }
        if (stack.method_31574(LUMINOUS_WAND)) {
            if (!isToolUsable(stack)) {
                return disabled(player, world);
            }
            return onUseLuminousWand(player, world, hitResult);
        }
        if (stack.method_31574(TIMESPACE_WAND)) {
            if (!isToolUsable(stack)) {
                return disabled(player, world);
            }
            return onUseTimespaceWand(player, world);
        }
        return class_1269.field_5811;
    }

    /**
     * Block attack counterpart: any non-wand item passes with field_5811, and every wand path
     * returns field_5812.
     */
    private static class_1269 onAttackBlock(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction) {
        class_1799 stack = player.method_5998(hand);
        if (!stack.method_31574(BUILDING_WAND) && !stack.method_31574(LUMINOUS_WAND) && !stack.method_31574(TIMESPACE_WAND)) {
            return class_1269.field_5811;
        }
        if (!isToolUsable(stack)) {
            return disabled(player, world);
        }
        if (world.method_8608()) {
            return class_1269.field_5812;
        }
        // Each attack action is limited to once per 180 ms per player, tracked separately for the
        // building and luminous wands.
        if (stack.method_31574(BUILDING_WAND)) {
            if (isOnCooldown(player, "building_attack", 180L)) {
                return class_1269.field_5812;
            }
            if (player.method_5715()) {
                showBlockInfo(player, world, pos);
            } else {
                selectNextProperty(player, world.method_8320(pos));
            }
            return class_1269.field_5812;
        }
        if (stack.method_31574(LUMINOUS_WAND)) {
            if (isOnCooldown(player, "luminous_attack", 180L)) {
                return class_1269.field_5812;
            }
            // method_5715 true toggles a marker; otherwise the player's level steps down and is
            // applied to a light tied to the clicked position, and the new level is reported even
            // if no light changed.
            if (player.method_5715()) {
                toggleGlowMarker(player, world, pos);
            } else {
                int next = nextLightLevel(player);
                updateExistingLightLevel(player, world, pos, next);
                send(player, class_2561.method_43469("message.maikurabuildtools.light_level", next));
            }
            return class_1269.field_5812;
        }
        // The timespace wand changes weather on attack; its cooldown is applied inside
        // cycleWeather.
        if (stack.method_31574(TIMESPACE_WAND)) {
            return cycleWeather(player, world);
        }
        return class_1269.field_5811;
    }

    /**
     * Advances the selected property by one value and writes the new state; the property stays
     * selected for the next click.
     */
    private static class_1269 changeBlockState(class_1657 player, class_1937 world, class_2338 pos, class_2680 state) {
        Collection<class_2769<?>> props = state.method_28501();
        if (props.isEmpty()) {
            send(player, class_2561.method_43471("message.maikurabuildtools.no_properties"));
            return class_1269.field_5812;
        }

        UUID uuid = player.method_5667();
        class_2769<?> selected = findSelectedProperty(props, SELECTED_PROPERTY.get(uuid));
        // Example: a property with values [a, b, c] currently at c wraps to a.
        class_2680 changed = cyclePropertyUnchecked(state, selected, 1);
        // States are compared by reference; nothing is written when the cycle returns the same
        // state, as with a property holding a single value.
        if (changed != state) {
            world.method_8652(pos, changed, SILENT_UPDATE_FLAGS);
        }
        // Stores the resolved name, so a player whose remembered name was absent on this block now
        // has the first property remembered.
        SELECTED_PROPERTY.put(uuid, selected.method_11899());
        // Limited to one message per 120 ms per player; extra messages are dropped while the block
        // still changes.
        sendThrottled(player, class_2561.method_43469("message.maikurabuildtools.changed",
                selected.method_11899(), valueNameUnchecked(changed, selected)));
        return class_1269.field_5812;
    }

    /**
     * Moves the selection to the next property of this block without changing the block, and
     * reports that property and its current value.
     */
    private static void selectNextProperty(class_1657 player, class_2680 state) {
        Collection<class_2769<?>> props = state.method_28501();
        if (props.isEmpty()) {
            send(player, class_2561.method_43471("message.maikurabuildtools.no_properties"));
            return;
        }

        UUID uuid = player.method_5667();
        // Resolves the remembered name first, so from a name missing on this block the step lands
        // on the second property, or on the only one.
        class_2769<?> selected = findSelectedProperty(props, SELECTED_PROPERTY.get(uuid));
        selected = nextProperty(props, selected, 1);
        SELECTED_PROPERTY.put(uuid, selected.method_11899());
        send(player, class_2561.method_43469("message.maikurabuildtools.selected",
                selected.method_11899(), valueNameUnchecked(state, selected)));
    }

    /**
     * Toggles a lock for this position in the world's map, creating the map on first use; the
     * locked state is the one read at click time.
     */
    private static class_1269 toggleFixedState(class_1657 player, class_1937 world, class_2338 pos, class_2680 state) {
        Map<class_2338, class_2680> map = FIXED_STATES.computeIfAbsent(world.method_27983(), key -> new HashMap<>());
        class_2338 key = pos.method_10062();
        if (map.containsKey(key)) {
            map.remove(key);
            send(player, class_2561.method_43471("message.maikurabuildtools.fixed_state_unlocked"));
        } else {
            map.put(key, state);
            // Blocks that are a class_2346 get their own message, matching what
            // isFixedFallingPosition checks.
            send(player, class_2561.method_43471(state.method_26204() instanceof class_2346
                    ? "message.maikurabuildtools.falling_block_locked"
                    : "message.maikurabuildtools.fixed_state_locked"));
        }

        return class_1269.field_5812;
    }

    /**
     * Removes a lock at exactly this position and reports whether one existed; an absent world map
     * counts as no lock.
     */
    private static void unlockFixedState(class_1657 player, class_1937 world, class_2338 pos) {
        Map<class_2338, class_2680> map = FIXED_STATES.get(world.method_27983());
        if (map == null || map.remove(pos) == null) {
            send(player, class_2561.method_43471("message.maikurabuildtools.no_fixed_state"));
            return;
        }
        send(player, class_2561.method_43471("message.maikurabuildtools.fixed_state_unlocked"));
    }

    /**
     * True only when building features are enabled and the lock at pos holds a state whose block
     * is a class_2346.
     */
    public static boolean isFixedFallingPosition(class_3218 level, class_2338 pos) {
        if (!isBuildingFeatureEnabled()) {
            return false;
        }
        Map<class_2338, class_2680> map = FIXED_STATES.get(level.method_27983());
        if (map == null) {
            return false;
        }
        class_2680 fixed = map.get(pos);
        return fixed != null && fixed.method_26204() instanceof class_2346;
    }

    /**
     * method_5715 true toggles the effect; otherwise a click on a recorded anchor removes its
     * light, and a click elsewhere places a light beside the clicked block.
     */
    private static class_1269 onUseLuminousWand(class_1657 player, class_1937 world, class_3965 hitResult) {
        if (world.method_8608()) {
            return class_1269.field_5812;
        }

        if (player.method_5715()) {
            toggleNightVision(player);
            return class_1269.field_5812;
        }

        // The clicked block itself is the key, so a second click on the same block removes rather
        // than adds.
        class_2338 anchor = hitResult.method_17777().method_10062();
        Map<class_2338, class_2338> map = LIGHT_ANCHORS.computeIfAbsent(world.method_27983(), key -> new HashMap<>());
        if (map.containsKey(anchor)) {
            // The entry is removed even if the light block is already gone; clearLightBlock only
            // replaces a position that still holds it.
            clearLightBlock(world, map.remove(anchor));
            send(player, class_2561.method_43471("message.maikurabuildtools.light_removed"));
            return class_1269.field_5812;
        }

        // Tries the side from the hit result first, so the light normally lands on the clicked
        // face.
        class_2338 lightPos = findLightPosition(world, anchor, hitResult.method_17780());
        if (lightPos == null) {
            send(player, class_2561.method_43471("message.maikurabuildtools.no_light_space"));
            return class_1269.field_5812;
        }

        // Uses the player's current level, so lights placed at different times can differ.
        class_2680 lightState = class_2246.field_31037.method_9564().method_11657(class_6089.field_31187, getLightLevel(player));
        world.method_8652(lightPos, lightState, SILENT_UPDATE_FLAGS);
        // The anchor maps to the light's position, which is how later clicks, attacks and breaks
        // on the anchor reach the light.
        map.put(anchor, lightPos.method_10062());
        send(player, class_2561.method_43471("message.maikurabuildtools.light_added"));
        return class_1269.field_5812;
    }

    /**
     * 15 until the player first steps the level.
     */
    private static int getLightLevel(class_1657 player) {
        return LIGHT_LEVELS.getOrDefault(player.method_5667(), 15);
    }

    /**
     * Steps 15, 12, 9, 6, 3, 1 and back to 15, stores the result and returns it; a value outside
     * this list also leads to 15.
     */
    private static int nextLightLevel(class_1657 player) {
        int current = getLightLevel(player);
        int next = current == 15 ? 12 : current == 12 ? 9 : current == 9 ? 6 : current == 6 ? 3 : current == 3 ? 1 : 15;
        LIGHT_LEVELS.put(player.method_5667(), next);
        return next;
    }

    /**
     * Picks the light to change in order: the light mapped from the clicked anchor, the clicked
     * position if it holds the light block, then a mapped light whose position equals the clicked
     * one; with no map for the world only the clicked position counts.
     */
    private static void updateExistingLightLevel(class_1657 player, class_1937 world, class_2338 clickedPos, int level) {
        Map<class_2338, class_2338> map = LIGHT_ANCHORS.get(world.method_27983());
        class_2338 lightPos = null;
        if (map != null) {
            lightPos = map.get(clickedPos);
            if (lightPos == null && world.method_8320(clickedPos).method_27852(class_2246.field_31037)) {
                lightPos = clickedPos;
            }
            if (lightPos == null) {
                for (Map.Entry<class_2338, class_2338> entry : map.entrySet()) {
                    if (entry.getValue().equals(clickedPos)) {
                        lightPos = entry.getValue();
                        break;
                    }
                }
            }
        } else if (world.method_8320(clickedPos).method_27852(class_2246.field_31037)) {
            lightPos = clickedPos;
        }

        // Writes only if the target still holds the light block, so a stale anchor never places a
        // new light.
        if (lightPos != null && world.method_8320(lightPos).method_27852(class_2246.field_31037)) {
            world.method_8652(lightPos, class_2246.field_31037.method_9564().method_11657(class_6089.field_31187, level), SILENT_UPDATE_FLAGS);
        }
    }

    /**
     * Turns the effect off only when the player is in the set and still has the effect; otherwise,
     * including when the effect has already ended, the player is added and the effect applied
     * again.
     */
    private static void toggleNightVision(class_1657 player) {
        UUID uuid = player.method_5667();
        if (NIGHT_VISION_PLAYERS.remove(uuid) && player.method_6059(class_1294.field_5925)) {
            player.method_6016(class_1294.field_5925);
            send(player, class_2561.method_43471("message.maikurabuildtools.night_vision_off"));
            return;
        }

        NIGHT_VISION_PLAYERS.add(uuid);
        player.method_6092(new class_1293(class_1294.field_5925, 72000, 0, false, false, true));
        send(player, class_2561.method_43471("message.maikurabuildtools.night_vision_on"));
    }

    /**
     * Adds or removes the clicked position in the world's set, reports the set size after the
     * change, and sends the change to every player in that world.
     */
    private static void toggleGlowMarker(class_1657 player, class_1937 world, class_2338 pos) {
        Set<class_2338> set = GLOW_MARKERS.computeIfAbsent(world.method_27983(), key -> new HashSet<>());
        class_2338 key = pos.method_10062();
        boolean enabled;
        if (set.remove(key)) {
            enabled = false;
            send(player, class_2561.method_43469("message.maikurabuildtools.marker_off_count", set.size()));
        } else {
            set.add(key);
            enabled = true;
            send(player, class_2561.method_43469("message.maikurabuildtools.marker_on_count", set.size()));
        }

        // Sync happens only for a class_3218 world; the set is changed either way.
        if (world instanceof class_3218 serverWorld) {
            syncMarker(serverWorld, key, enabled);
        }
    }

    /**
     * Returns the neighbor on the preferred side if free, else the first free neighbor in
     * class_2350.values() order, else null.
     */
    private static class_2338 findLightPosition(class_1937 world, class_2338 anchor, class_2350 preferred) {
        class_2338 preferredPos = anchor.method_10093(preferred);
        if (canPlaceLight(world, preferredPos)) {
            return preferredPos;
        }
        for (class_2350 direction : class_2350.values()) {
            class_2338 candidate = anchor.method_10093(direction);
            if (canPlaceLight(world, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * A position that already holds the light block also counts, so a new light can replace an
     * existing one.
     */
    private static boolean canPlaceLight(class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state.method_26215() || state.method_27852(class_2246.field_31037);
    }

    /**
     * Accepts null and replaces only the light block, with class_2246.field_10124's default state;
     * any other block at the position is left alone.
     */
    private static void clearLightBlock(class_1937 world, class_2338 lightPos) {
        if (lightPos != null && world.method_8320(lightPos).method_27852(class_2246.field_31037)) {
            world.method_8652(lightPos, class_2246.field_10124.method_9564(), SILENT_UPDATE_FLAGS);
        }
    }

    /**
     * Scans every position in a sphere around the player, removes each light block found, then
     * drops anchor entries near the player or whose light is gone; returns the number of blocks
     * removed.
     */
    private static int clearNearbyLightBlocks(class_1657 player, class_1937 world, int radius) {
        if (world.method_8608()) {
            return 0;
        }
        class_2338 center = player.method_24515();
        // Example: radius 32 scans a 65×65×65 cube, 274625 positions, and keeps those with squared
        // distance at most 1024.
        int radiusSquared = radius * radius;
        int removed = 0;
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int x = center.method_10263() - radius; x <= center.method_10263() + radius; x++) {
            for (int y = center.method_10264() - radius; y <= center.method_10264() + radius; y++) {
                for (int z = center.method_10260() - radius; z <= center.method_10260() + radius; z++) {
                    int dx = x - center.method_10263();
                    int dy = y - center.method_10264();
                    int dz = z - center.method_10260();
                    // With radius at most 128 this sum peaks at 49152, well within int.
                    if (dx * dx + dy * dy + dz * dz > radiusSquared) {
                        continue;
                    }
                    mutable.method_10103(x, y, z);
                    // Positions for which method_22340 is false are skipped without being read.
                    if (!world.method_22340(mutable)) {
                        continue;
                    }
                    class_2680 state = world.method_8320(mutable);
                    if (state.method_27852(class_2246.field_31037)) {
                        world.method_8652(mutable, class_2246.field_10124.method_9564(), 3);
                        removed++;
                    }
                }
            }
        }

        // Entries are dropped if either end lies in the radius or the light block is missing, and
        // the last test applies at any distance, so stale anchors elsewhere in the world are
        // purged too.
        Map<class_2338, class_2338> map = LIGHT_ANCHORS.get(world.method_27983());
        if (map != null) {
            map.entrySet().removeIf(entry -> {
                class_2338 anchor = entry.getKey();
                class_2338 light = entry.getValue();
                return center.method_10262(anchor) <= radiusSquared
                        || center.method_10262(light) <= radiusSquared
                        || !world.method_8320(light).method_27852(class_2246.field_31037);
            });
        }
        return removed;
    }

    /**
     * Block use and the item hook both reach cycleTime through here.
     */
    private static class_1269 onUseTimespaceWand(class_1657 player, class_1937 world) {
        return cycleTime(player, world);
    }

    /**
     * Steps clear, rain, thunder and back to clear for the whole world and remembers the mode per
     * player.
     */
    private static class_1269 cycleWeather(class_1657 player, class_1937 world) {
        if (world.method_8608() || !(world instanceof class_3218 serverWorld)) {
            return class_1269.field_5812;
        }
        if (isOnCooldown(player, "timespace_weather", 250L)) {
            return class_1269.field_5812;
        }

        UUID uuid = player.method_5667();
        long now = System.currentTimeMillis();
        long lastUse = TIMESPACE_WEATHER_LAST_USE.getOrDefault(uuid, 0L);
        Integer storedMode = TIMESPACE_WEATHER_MODE.get(uuid);
        // The remembered mode is used only if set within TIMESPACE_RESYNC_MS; otherwise the world
        // is read, so changes made elsewhere are picked up after five minutes. Example: a world
        // with only method_8419 true after a long pause gives 1, so this click sets thunder.
        int currentMode = storedMode != null && now - lastUse < TIMESPACE_RESYNC_MS
                ? storedMode
                : inferWeatherMode(serverWorld);
        int nextMode = (currentMode + 1) % 3;
        TIMESPACE_WEATHER_MODE.put(uuid, nextMode);
        TIMESPACE_WEATHER_LAST_USE.put(uuid, now);
        if (nextMode == 1) {
            serverWorld.method_27910(0, 6000, true, false);
            send(player, class_2561.method_43471("message.maikurabuildtools.weather_rain"));
        } else if (nextMode == 2) {
            serverWorld.method_27910(0, 6000, true, true);
            send(player, class_2561.method_43471("message.maikurabuildtools.weather_thunder"));
        } else {
            serverWorld.method_27910(6000, 0, false, false);
            send(player, class_2561.method_43471("message.maikurabuildtools.weather_clear"));
        }

        return class_1269.field_5812;
    }

    /**
     * Steps morning, noon, evening, night and back, remembering the mode per player the same way
     * cycleWeather does.
     */
    private static class_1269 cycleTime(class_1657 player, class_1937 world) {
        if (world.method_8608() || !(world instanceof class_3218 serverWorld)) {
            return class_1269.field_5812;
        }
        if (isOnCooldown(player, "timespace_time", 250L)) {
            return class_1269.field_5812;
        }

        UUID uuid = player.method_5667();
        long now = System.currentTimeMillis();
        long lastUse = TIMESPACE_TIME_LAST_USE.getOrDefault(uuid, 0L);
        Integer storedMode = TIMESPACE_TIME_MODE.get(uuid);
        int currentMode = storedMode != null && now - lastUse < TIMESPACE_RESYNC_MS
                ? storedMode
                : inferTimeMode(serverWorld);
        int nextMode = (currentMode + 1) % 4;
        TIMESPACE_TIME_MODE.put(uuid, nextMode);
        TIMESPACE_TIME_LAST_USE.put(uuid, now);
        // The day number comes from the current time; the mode only picks the time within that
        // day.
        long day = serverWorld.method_8532() / 24000L;
        long next;
        String key;
        if (nextMode == 1) {
            next = 6000L;
            key = "message.maikurabuildtools.time_noon";
        } else if (nextMode == 2) {
            next = 12000L;
            key = "message.maikurabuildtools.time_evening";
        } else if (nextMode == 3) {
            next = 18000L;
            key = "message.maikurabuildtools.time_night";
        } else {
            // Morning is placed on the following day. Example: time 42000 is day 1, and wrapping
            // to morning sets 2*24000+1000 = 49000.
            next = 1000L;
            day++;
            key = "message.maikurabuildtools.time_morning";
        }
        // Example: at time 30000 with no recent mode, inferTimeMode gives 1 (6000 into day 1), the
        // next mode is 2 and the time becomes 24000+12000 = 36000.
        serverWorld.method_29199(day * 24000L + next);
        send(player, class_2561.method_43471(key));

        return class_1269.field_5812;
    }

    /**
     * method_8546 is checked first and maps to 2, then method_8419 maps to 1, giving the same
     * numbering cycleWeather steps through.
     */
    private static int inferWeatherMode(class_3218 world) {
        if (world.method_8546()) {
            return 2;
        }
        if (world.method_8419()) {
            return 1;
        }
        return 0;
    }

    /**
     * floorMod keeps a negative time within 0..23999; below 3500 is 0, below 9000 is 1, below
     * 15000 is 2, the rest 3. Example: 23000 gives 3.
     */
    private static int inferTimeMode(class_3218 world) {
        long time = Math.floorMod(world.method_8532(), 24000L);
        if (time < 3500L) {
            return 0;
        }
        if (time < 9000L) {
            return 1;
        }
        if (time < 15000L) {
            return 2;
        }
        return 3;
    }

    /**
     * Removes any lock, marker or light anchor at the broken position so none outlives its block;
     * a removed marker is also synced off.
     */
    private static void onAfterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (world.method_8608()) {
            return;
        }
        Map<class_2338, class_2680> fixedMap = FIXED_STATES.get(world.method_27983());
        if (fixedMap != null) {
            fixedMap.remove(pos);
        }
        Set<class_2338> markers = GLOW_MARKERS.get(world.method_27983());
        if (markers != null && markers.remove(pos) && world instanceof class_3218 serverWorld) {
            syncMarker(serverWorld, pos.method_10062(), false);
        }
        Map<class_2338, class_2338> map = LIGHT_ANCHORS.get(world.method_27983());
        if (map == null) {
            return;
        }

        // Only a light anchored at the broken block is removed; breaking the light's own position
        // is not looked up here.
        class_2338 lightPos = map.remove(pos);
        if (lightPos != null) {
            clearLightBlock(world, lightPos);
        }
    }

    private static void onWorldTick(class_3218 world) {
        enforceFixedStates(world);
    }

    /**
     * Once per world tick, rewrites each locked position whose state differs; while building
     * features are disabled it does nothing but keeps the locks.
     */
    private static void enforceFixedStates(class_3218 world) {
        if (!isBuildingFeatureEnabled()) {
            return;
        }
        Map<class_2338, class_2680> map = FIXED_STATES.get(world.method_27983());
        if (map == null || map.isEmpty()) {
            return;
        }

        // Iterates a copy of the entries so the map may change while blocks are written.
        for (Map.Entry<class_2338, class_2680> entry : new ArrayList<>(map.entrySet())) {
            class_2338 pos = entry.getKey();
            // Positions where method_22340 is false keep their lock and are checked again on later
            // ticks.
            if (!world.method_22340(pos)) {
                continue;
            }
            class_2680 fixed = entry.getValue();
            if (world.method_8320(pos) != fixed) {
                world.method_8652(pos, fixed, SILENT_UPDATE_FLAGS);
            }
        }
    }

    /**
     * Sends one marker change to every player currently in this world.
     */
    private static void syncMarker(class_3218 world, class_2338 pos, boolean enabled) {
        MarkerSyncPayload payload = new MarkerSyncPayload(world.method_27983().method_29177(), pos.method_10062(), enabled, false);
        for (class_3222 player : world.method_18456()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * Sends a clearAll payload for this world to its current players.
     */
    private static void syncClearMarkers(class_3218 world) {
        MarkerSyncPayload payload = new MarkerSyncPayload(world.method_27983().method_29177(), class_2338.field_10980, false, true);
        for (class_3222 player : world.method_18456()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * For each world, sends a clearAll first and then every stored marker, so the player's marker
     * view for that world matches the server after joining.
     */
    private static void syncAllMarkersToPlayer(class_3222 player, MinecraftServer server) {
        for (class_3218 level : server.method_3738()) {
            ServerPlayNetworking.send(player, new MarkerSyncPayload(level.method_27983().method_29177(), class_2338.field_10980, false, true));
            Set<class_2338> markers = GLOW_MARKERS.get(level.method_27983());
            if (markers == null || markers.isEmpty()) {
                continue;
            }
            // Iterating a copy keeps the loop independent of changes to the stored set.
            for (class_2338 pos : new HashSet<>(markers)) {
                ServerPlayNetworking.send(player, new MarkerSyncPayload(level.method_27983().method_29177(), pos.method_10062(), true, false));
            }
        }
    }

    /**
     * Returns the property named name, otherwise the first in iteration order; callers must pass a
     * non-empty collection, as both callers check.
     */
    private static class_2769<?> findSelectedProperty(Collection<class_2769<?>> properties, String name) {
        class_2769<?> first = null;
        for (class_2769<?> property : properties) {
            if (first == null) {
                first = property;
            }
            if (name != null && property.method_11899().equals(name)) {
                return property;
            }
        }
        // first is null only for an empty collection, where iterator().next() throws.
        return first != null ? first : properties.iterator().next();
    }

    /**
     * Returns the property step places after current in iteration order, wrapping with floorMod;
     * an unknown current counts as index 0. Example: three properties, current at index 2, step 1
     * gives index 0.
     */
    private static class_2769<?> nextProperty(Collection<class_2769<?>> properties, class_2769<?> current, int step) {
        List<class_2769<?>> list = new ArrayList<>(properties);
        int index = list.indexOf(current);
        if (index < 0) {
            index = 0;
        }
        return list.get(Math.floorMod(index + step, list.size()));
    }

    /**
     * Raw types let one method cycle a property of any value type; the current value's index plus
     * step, wrapped by floorMod, picks the next value, and an empty value list returns the state
     * unchanged.
     */
    private static class_2680 cyclePropertyUnchecked(class_2680 state, class_2769 property, int step) {
        List<Comparable> values = new ArrayList<>(property.method_11898());
        if (values.isEmpty()) {
            return state;
        }

        Comparable current = state.method_11654(property);
        return (class_2680) state.method_11657(property, values.get(Math.floorMod(values.indexOf(current) + step, values.size())));
    }

    /**
     * Converts the state's value to text with the property's own method_11901, using raw types for
     * the same reason.
     */
    private static String valueNameUnchecked(class_2680 state, class_2769 property) {
        return property.method_11901(state.method_11654(property));
    }

    /**
     * Short mode sends only the block id through send; detailed mode sends the id, coordinates and
     * one property=value line each through sendChat.
     */
    private static void showBlockInfo(class_1657 player, class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        if (!CONFIG_BLOCK_INFO_DETAILED) {
            send(player, class_2561.method_43470("ブロックID: " + id));
            return;
        }
        sendChat(player, class_2561.method_43470("ブロックID: " + id));
        sendChat(player, class_2561.method_43470("座標: " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260()));
        Collection<class_2769<?>> properties = state.method_28501();
        if (properties.isEmpty()) {
            sendChat(player, class_2561.method_43470("状態: なし"));
            return;
        }

        sendChat(player, class_2561.method_43470("状態:"));
        for (class_2769<?> property : properties) {
            sendChat(player, class_2561.method_43470(property.method_11899() + "=" + valueNameUnchecked(state, property)));
        }
    }

    /**
     * Returns field_5812 on both sides so the wand click is consumed, messaging only when
     * method_8608 is false.
     */
    private static class_1269 disabled(class_1657 player, class_1937 world) {
        if (!world.method_8608()) {
            send(player, class_2561.method_43471("message.maikurabuildtools.tool_disabled"));
        }
        return class_1269.field_5812;
    }

    /**
     * Passes false to method_7353, unlike send; a player that is not a class_3222 gets nothing.
     */
    private static void sendChat(class_1657 player, class_2561 text) {
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_7353(text, false);
        }
    }

    /**
     * Passes true to method_7353; used for single status lines.
     */
    private static void send(class_1657 player, class_2561 text) {
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_7353(text, true);
        }
    }

    /**
     * Drops a message if the player's last accepted one was under 120 ms ago; dropped messages do
     * not reset the timer.
     */
    private static void sendThrottled(class_1657 player, class_2561 text) {
        long now = System.currentTimeMillis();
        UUID uuid = player.method_5667();
        long last = LAST_MESSAGE_TIME.getOrDefault(uuid, 0L);
        if (now - last >= 120L) {
            LAST_MESSAGE_TIME.put(uuid, now);
            send(player, text);
        }
    }
}
