// Stand-in for Cobblemon Raid Dens: the raid bosses by id, read from <world>/raid_bosses/<namespace>/<name>.json.
package com.necro.raid.dens.common.registry;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.class_2960;

public final class RaidRegistry {
    private static final Map<class_2960, RaidBoss> BOSSES = new LinkedHashMap<>();

    private RaidRegistry() {
    }

    public static List<class_2960> getAll() {
        return new ArrayList<>(BOSSES.keySet());
    }

    public static RaidBoss getRaidBoss(class_2960 id) {
        return id == null ? null : BOSSES.get(id);
    }

    public static boolean exists(class_2960 id) {
        return BOSSES.containsKey(id);
    }

    public static void register(RaidBoss boss) {
        BOSSES.put(boss.getId(), boss);
    }

    public static void clear() {
        BOSSES.clear();
    }

    /** Reads every boss file below <world>/raid_bosses; a file that cannot be read is reported and skipped. */
    public static void load(Path world) throws IOException {
        Path root = world.resolve("raid_bosses");
        if (!Files.isDirectory(root)) return;
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root, 2)) {
            files = walk.filter(p -> p.toString().endsWith(".json") && root.relativize(p).getNameCount() == 2).sorted().toList();
        }
        for (Path file : files) {
            String name = file.getFileName().toString();
            class_2960 id = class_2960.method_60655(file.getParent().getFileName().toString(), name.substring(0, name.length() - 5));
            try {
                RaidBoss boss = RaidBoss.GSON.fromJson(Files.readString(file), RaidBoss.class);
                boss.setId(id);
                boss.applyDefaults();
                boss.getBossProperties();
                for (String den : boss.getDens()) RaidDenRegistry.addDen(class_2960.method_60654(den));
                register(boss);
            } catch (RuntimeException e) {
                System.out.println("Raid Dens: skipped raid boss " + id + ": " + e.getMessage());
            }
        }
    }
}
