/*
 * Keeps a per-world set of marked positions on the client and draws an outline around each one.
 * Marker sync payloads add, remove or clear entries for the world the client is in. Disconnecting
 * empties the whole map. After entities are rendered, every marker within reach is outlined
 * relative to the camera.
 */
package jp.valtevik.maikurabuildtools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_5321;
import net.minecraft.class_9974;

public class MaikuraBuildToolsClient implements ClientModInitializer {

    /**
     * World key to marked positions. Changes are posted through execute, so they run on the client
     * thread, which is also where the render event reads the map.
     */
    private static final Map<class_5321<class_1937>, Set<class_2338>> CLIENT_MARKERS = new HashMap<>();
    /**
     * Packed as ARGB: full alpha, full red and green, no blue.
     */
    private static final int MARKER_COLOR = 0xFFFFFF00;
    private static final float LINE_WIDTH = 2.0F;
    /**
     * Kept squared so the range check needs no square root: 96 blocks gives 9216.
     */
    private static final double MAX_DISTANCE_SQUARED = 96.0D * 96.0D;

	@Override
	public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(MaikuraBuildToolsMod.MARKER_SYNC_PAYLOAD_ID, (payload, context) ->
                context.client().execute(() -> {
                    // With no world loaded there is no world key to match the payload against, so
                    // the update is dropped.
                    if (context.client().field_1687 == null) {
                        return;
                    }

                    class_5321<class_1937> worldKey = context.client().field_1687.method_27983();
                    // Payloads for another world are dropped rather than stored, so a world's set
                    // only holds updates that arrived while the client was in it.
                    if (!worldKey.method_29177().equals(payload.worldId())) {
                        return;
                    }

                    // The set is created on the first payload for a world and then kept until
                    // clearAll or disconnect.
                    Set<class_2338> markers = CLIENT_MARKERS.computeIfAbsent(worldKey, key -> new HashSet<>());
                    // A clear request ignores the payload's position and enabled flag and empties
                    // only this world's set.
                    if (payload.clearAll()) {
                        markers.clear();
                        return;
                    }

                    // The target is a set, so repeating an add or a remove has no further effect.
                    if (payload.enabled()) {
                        markers.add(payload.pos().method_10062());
                    } else {
                        markers.remove(payload.pos());
                    }
                }));
        // Marker sets belong to one connection: a world of the next server may have the same key.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> client.execute(CLIENT_MARKERS::clear));

        WorldRenderEvents.AFTER_ENTITIES.register(MaikuraBuildToolsClient::renderMarkedBlockOutlines);
	}

    /**
     * Runs on every frame after entities are drawn and outlines the current world's markers in the
     * same pass.
     */
    private static void renderMarkedBlockOutlines(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        // Any of these can be missing, for example before a world is joined, and each is needed
        // below.
        if (client.field_1724 == null || client.field_1687 == null || context.matrices() == null || context.consumers() == null) {
            return;
        }

        class_5321<class_1937> worldKey = client.field_1687.method_27983();
        Set<class_2338> markers = CLIENT_MARKERS.get(worldKey);
        if (markers == null || markers.isEmpty()) {
            return;
        }

        // Each outline's offset is the position minus this camera position, so drawing is
        // camera-relative.
        class_243 cam = client.field_1773.method_19418().method_71156();
        // One vertex consumer is fetched and shared by every outline drawn this frame.
        class_4588 vertices = context.consumers().method_73477(class_12249.method_76015());

        for (class_2338 pos : markers) {
            // The distance is measured to the block centre. With the player at (0,64,0), a marker
            // at (100,64,0) gives about 100.5² + 0.5² + 0.5² ≈ 10100.75, which is over 9216, so it
            // is skipped.
            if (client.field_1724.method_5649(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D) > MAX_DISTANCE_SQUARED) {
                continue;
            }
            if (!client.field_1687.method_22340(pos)) {
                continue;
            }

            // The offset uses integer coordinates without the 0.5 shift, so the shape's origin
            // sits at the position's minimum corner.
            class_9974.method_62296(
                    context.matrices(),
                    vertices,
                    class_259.method_1077(),
                    pos.method_10263() - cam.field_1352,
                    pos.method_10264() - cam.field_1351,
                    pos.method_10260() - cam.field_1350,
                    MARKER_COLOR,
                    LINE_WIDTH
            );
        }
    }

}
