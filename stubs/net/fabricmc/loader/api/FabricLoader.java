// Stand-in for Fabric Loader: reads fabric.mod.json, hands out entrypoints, loads the lang file and applies mixin HEAD handlers.
package net.fabricmc.loader.api;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.class_2561;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The mod's fabric.mod.json. */
    public final JsonObject mod;
    private final Map<String, Object> instances = new HashMap<>();
    private final Map<String, List<Method>> headHandlers = new HashMap<>();

    private FabricLoader() {
        try {
            mod = readJson("fabric.mod.json");
            readJson("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()
                    .forEach(entry -> class_2561.LANG.put(entry.getKey(), entry.getValue().getAsString()));
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                JsonObject mixins = readJson(config.getAsString());
                for (JsonElement name : mixins.getAsJsonArray("mixins")) {
                    registerMixin(mixins.get("package").getAsString() + "." + name.getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // Returns a fixed relative path in this stub, while Fabric Loader returns the config
        // folder inside the game directory.
        return Path.of("run", "config");
    }

    /** The objects of the classes that fabric.mod.json names for an entrypoint key, one object a class. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        // A key that fabric.mod.json does not list throws here, while Fabric Loader returns an
        // empty list.
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            entrypoints.add(type.cast(instance(name.getAsString())));
        }
        return entrypoints;
    }

    /** Runs the HEAD handlers registered for a target's method; true when one of them cancelled it. */
    public boolean cancelledAtHead(Class<?> target, String method, Object... args) {
        for (Method handler : headHandlers.getOrDefault(target.getName() + "#" + method, List.of())) {
            CallbackInfo callback = new CallbackInfo(method, true);
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = callback;
            try {
                // Handlers run on a separate instance of the mixin class, not on the target object
                // as woven Mixin code does, and only when a stubbed method calls this.
                handler.invoke(instance(handler.getDeclaringClass().getName()), withCallback);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (callback.isCancelled()) {
                return true;
            }
        }
        return false;
    }

    private Object instance(String className) {
        return instances.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** @Mixin is kept only in the class file, so its targets are read from there. */
    @SuppressWarnings("unchecked")
    private void registerMixin(String className) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = resource(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                continue;
            }
            for (Type target : (List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                for (Method handler : Class.forName(className).getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Only HEAD injections are kept, whereas Mixin would apply the other injection
                    // points as well.
                    if (inject == null || !"HEAD".equals(inject.at()[0].value())) {
                        continue;
                    }
                    handler.setAccessible(true);
                    for (String method : inject.method()) {
                        headHandlers.computeIfAbsent(target.getClassName() + "#" + method, key -> new ArrayList<>()).add(handler);
                    }
                }
            }
        }
    }

    private static InputStream resource(String name) {
        InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("Missing resource " + name);
        }
        return in;
    }

    private static JsonObject readJson(String name) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(resource(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
