// Stand-in for the game host: a console server that loads the mod as Fabric would (entrypoints from
// fabric.mod.json on the class path), plays the Minecraft server and client, and reads lines from
// standard input. Its argument is the world folder.
package net.fabricmc.loader.impl;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.necro.raid.dens.common.CobblemonRaidDens;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import io.github.flemmli97.flan.api.ClaimHandler;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_765;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.impl.JadeHost;
import xaero.pac.common.server.api.OpenPACServerAPI;

public final class ConsoleServer {
    private final Path world;
    private final MinecraftServer server;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Set<String> modIds = new HashSet<>();
    private class_3222 player;

    public static void main(String[] args) throws Exception {
        ConsoleServer host = new ConsoleServer(Path.of(args.length > 0 ? args[0] : "stubs/world"));
        host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public ConsoleServer(Path world) throws Exception {
        this.world = world;
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                ConsoleServer.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        modIds.add(mod.get("id").getAsString());
        Set<String> loaded = new HashSet<>(modIds);
        loaded.addAll(List.of("minecraft", "fabric-api", "cobblemon", "cobblemonraiddens", "geckolib", "jade"));
        FabricLoader.getInstance().setup(world, loaded);
        ServerTickEvents.END_SERVER_TICK.listeners().clear();
        ServerLifecycleEvents.SERVER_STARTED.listeners().clear();
        CommandRegistrationCallback.EVENT.listeners().clear();
        UseItemCallback.EVENT.listeners().clear();
        ResourceManagerHelper.PACKS.clear();
        EntityRendererRegistry.RENDERERS.clear();

        server = new MinecraftServer(world);
        for (JsonElement e : JsonParser.parseString(Files.readString(world.resolve("levels.json"))).getAsJsonArray()) {
            JsonObject level = e.getAsJsonObject();
            boolean ceiling = level.has("ceiling") && level.get("ceiling").getAsBoolean();
            server.addLevel(new class_3218(server, class_2960.method_60654(level.get("id").getAsString()),
                    new class_2874(ceiling, !ceiling), class_2960.method_60654(level.get("biome").getAsString())));
        }
        PokemonSpecies.load(world);
        CobblemonRaidDens.init(server, world);
        FTBTeamsAPI.load(world);
        OpenPACServerAPI.load(world);
        ClaimHandler.load(world);

        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Main and client entrypoints both run in this one process, whereas Fabric runs client
        // entrypoints only on a physical client.
        for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
        for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
        for (JsonElement e : entrypoints.getAsJsonArray("jade")) JadeHost.load((IWailaPlugin) create(e));
        // The registry access argument is null here, where Fabric passes the server's command
        // registry access.
        for (CommandRegistrationCallback c : CommandRegistrationCallback.EVENT.listeners())
            c.register(dispatcher, null, class_2170.class_5364.field_25419);
        report();
        loadEntities();
        for (ServerLifecycleEvents.ServerStarted s : ServerLifecycleEvents.SERVER_STARTED.listeners()) s.onServerStarted(server);
        System.out.println("server started on " + world);
    }

    public MinecraftServer server() {
        return server;
    }

    /** A JSON array file of the world folder (an empty array when absent), read as the given type. */
    public static <T> T readWorldJson(Path world, String file, Class<T> type) {
        try {
            return new Gson().fromJson(Files.exists(world.resolve(file)) ? Files.readString(world.resolve(file)) : "[]", type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        // Only a plain class name with a public no-argument constructor works here, while Fabric
        // also accepts Class::member references and entries written as objects with an adapter.
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    /** What the mod registered. */
    private void report() {
        class_7923.field_41177.entries().forEach((id, type) -> {
            if (modIds.contains(id.method_12836())) System.out.println("entity type " + id);
        });
        for (CommandNode<class_2168> node : dispatcher.getRoot().getChildren()) tree("/" + node.getName(), node);
        System.out.println("use-item handlers: " + UseItemCallback.EVENT.listeners().size());
        ResourceManagerHelper.PACKS.forEach((id, name) -> System.out.println("built-in pack " + id + ": " + name));
        EntityRendererRegistry.RENDERERS.forEach((type, factory) -> System.out.println("renderer for " + type));
    }

    private static void tree(String path, CommandNode<class_2168> node) {
        if (node.getCommand() != null) System.out.println("command " + path);
        for (CommandNode<class_2168> child : node.getChildren())
            tree(path + " " + (child instanceof ArgumentCommandNode ? "<" + child.getName() + ">" : child.getName()), child);
    }

    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.trim().equals("stop")) break;
            try {
                handle(line.startsWith("suggest ") ? line : line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        saveEntities();
        System.out.println("server stopped");
    }

    public void handle(String line) {
        String[] w = line.split(" ");
        class_2168 source = player == null ? new class_2168(server, null, 4) : new class_2168(server, player, player.opLevel);
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
            return;
        }
        switch (w[0]) {
            case "suggest" -> {
                String text = line.substring(Math.min(line.length(), 8)).replaceFirst("^/", "");
                List<String> found = new ArrayList<>();
                for (Suggestion s : dispatcher.getCompletionSuggestions(dispatcher.parse(text, source)).join().getList())
                    found.add(s.getText());
                System.out.println("suggestions: " + String.join(", ", found));
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    for (ServerTickEvents.EndTick t : ServerTickEvents.END_SERVER_TICK.listeners()) t.onEndTick(server);
                }
            }
            case "player" -> {
                player = server.method_3760().method_14571().stream()
                        .filter(p -> p.method_5477().getString().equals(w[1])).findFirst().orElse(null);
                boolean added = player == null;
                if (added) {
                    player = new class_3222(server.levels().get(0), w[1]);
                    player.method_5808(0.5, 64, 0.5, 0, 0);
                    server.method_3760().method_14571().add(player);
                }
                List<String> flags = List.of(w);
                if (added || flags.size() > 2) {
                    player.opLevel = flags.contains("op") ? 4 : 0;
                    player.method_31549().field_7477 = flags.contains("creative");
                }
                System.out.println("player " + w[1] + " in " + player.method_37908() + " at " + player.method_24515().method_23854()
                        + (player.opLevel > 0 ? ", op" : "") + (player.method_31549().field_7477 ? ", creative" : ""));
            }
            case "goto" -> {
                class_3218 level = w.length > 4 ? server.level(w[4]) : player.method_51469();
                player.method_14251(level, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        player.method_36454(), player.method_36455());
                System.out.println(w[0] + ": " + player.method_5477().getString() + " in " + level + " at " + player.method_24515().method_23854());
            }
            case "use" -> {
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(w[1])),
                        w.length > 2 ? Integer.parseInt(w[2]) : 1);
                player.method_6122(class_1268.field_5808, stack);
                class_1269 result = class_1269.field_5811;
                // Handlers are asked in order until one returns other than pass, as in Fabric, but
                // when all of them pass the item's own use action never runs here, unlike
                // Minecraft.
                for (UseItemCallback callback : UseItemCallback.EVENT.listeners()) {
                    class_1271<class_1799> held = callback.interact(player, player.method_37908(), class_1268.field_5808);
                    if ((result = held.method_5467()) != class_1269.field_5811) break;
                }
                System.out.println("use " + w[1] + ": " + result + ", holding " + player.method_5998(class_1268.field_5808));
            }
            case "click" -> {
                class_1297 target = nearest();
                System.out.println("click " + target + ": " + target.method_5688(player, class_1268.field_5808));
            }
            case "hit" -> {
                class_1297 target = nearest();
                // The hit always deals 1 with a null damage source here, whereas Minecraft's
                // player attack builds a player damage source and derives the amount from the
                // attacker.
                System.out.println("hit " + target + ": " + (target.method_5698(player) ? "handled" : "hurt " + target.method_5643(null, 1f)));
            }
            case "look" -> look(nearest());
            case "win" -> CobblemonRaidDens.win(player);
            default -> System.out.println("unknown line: " + line);
        }
    }

    /** The nearest of the mod's entities in the current player's level. */
    private class_1297 nearest() {
        class_1297 best = null;
        for (class_1297 e : player.method_37908().entities()) {
            if (!modIds.contains(String.valueOf(e.method_5864()).split(":")[0])) continue;
            if (best == null || e.method_19538().method_1025(player.method_19538()) < best.method_19538().method_1025(player.method_19538()))
                best = e;
        }
        if (best == null) throw new IllegalStateException("no portal in " + player.method_37908());
        return best;
    }

    /** The Jade lines, then one render pass as the client draws it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void look(class_1297 target) {
        System.out.println("look at " + target);
        JadeHost.lookAt(target).forEach(l -> System.out.println("  jade " + l));
        class_5617 factory = EntityRendererRegistry.RENDERERS.get(target.method_5864());
        class_897 renderer = factory.create(new class_5617.class_5618());
        int light = target.method_37908().method_22335(target.method_24515(), 0);
        var eye = player.method_33571();
        if (renderer.method_3933(target, new class_4604(), eye.field_1352, eye.field_1351, eye.field_1350))
            renderer.method_3936(target, target.method_36454(), 1f, new class_4587(), new class_4597() {}, class_765.method_23687(0, light));
    }

    private Path saves() {
        return world.resolve("saves/entities.dat");
    }

    private void saveEntities() throws IOException {
        class_2499 all = new class_2499();
        for (class_3218 level : server.levels()) {
            // Each level's game time is saved as its own entry here, while Minecraft keeps one
            // shared time in level.dat.
            class_2487 time = new class_2487();
            time.method_10582("dimension", level.toString());
            time.method_10544("time", level.method_8510());
            all.add(time);
            for (class_1297 e : level.entities()) {
                class_2487 tag = new class_2487();
                tag.method_10582("id", String.valueOf(e.method_5864()));
                tag.method_10582("dimension", level.toString());
                tag.method_10566("data", e.method_5647(new class_2487()));
                all.add(tag);
            }
        }
        Files.createDirectories(saves().getParent());
        // Entities and level times all go to one Java-serialized file here, not to Minecraft's NBT
        // region and level files.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(saves()))) {
            out.writeObject(all);
        }
        System.out.println("saved " + (all.size() - server.levels().size()) + " entities");
    }

    private void loadEntities() throws IOException, ClassNotFoundException {
        if (!Files.exists(saves())) return;
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(saves()))) {
            for (class_2520 t : (class_2499) in.readObject()) {
                class_2487 tag = (class_2487) t;
                class_3218 level = server.level(tag.method_10558("dimension"));
                if (level != null && tag.method_10545("time")) {
                    level.setGameTime(tag.method_10537("time"));
                    continue;
                }
                class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60654(tag.method_10558("id")));
                class_1297 entity = type == null || level == null ? null : type.method_5883(level);
                if (entity == null) continue;
                entity.method_5651(tag.method_10562("data"));
                level.method_8649(entity);
            }
        }
    }
}
