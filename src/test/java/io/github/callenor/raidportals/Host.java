package io.github.callenor.raidportals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.ConsoleServer;

/** Runs the README's console server on a fresh copy of the sample world and returns what it printed. */
final class Host {
    final Path world;
    ConsoleServer console;

    Host() {
        try {
            world = Files.createTempDirectory("world");
            Path sample = Path.of("stubs/world");
            try (Stream<Path> files = Files.walk(sample)) {
                for (Path from : files.toList()) {
                    Path rel = sample.relativize(from);
                    if (rel.startsWith("config") || rel.startsWith("saves") || rel.startsWith("textures")) continue;
                    if (Files.isDirectory(from)) Files.createDirectories(world.resolve(rel.toString()));
                    else Files.copy(from, world.resolve(rel.toString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the mod's config file (keys left out take their defaults). */
    Host config(String json) {
        return write("config/raidportals.json", json);
    }

    Host write(String file, String text) {
        try {
            Files.createDirectories(world.resolve(file).getParent());
            Files.writeString(world.resolve(file), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    String read(String file) {
        try {
            return Files.readString(world.resolve(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One start of the server with these input lines. */
    String run(String... lines) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PrintStream capture = new PrintStream(out, true, StandardCharsets.UTF_8)) {
            System.setOut(capture);
            console = new ConsoleServer(world);
            console.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } catch (Exception e) {
            throw new IllegalStateException(out.toString(StandardCharsets.UTF_8), e);
        } finally {
            System.setOut(old);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        old.print(text);
        return text;
    }

    /** More lines on the last run's server, after its stop. */
    String more(String... lines) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PrintStream capture = new PrintStream(out, true, StandardCharsets.UTF_8)) {
            System.setOut(capture);
            for (String line : lines) console.handle(line);
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The portals left in a level after the last run. */
    List<RaidPortalEntity> portals(String level) {
        return console.server().level(level).method_18198(ModEntities.RAID_PORTAL.get(), e -> true);
    }

    /** The boss ids of the overworld's portals after the last run, in spawn order. */
    String bosses(String... lines) {
        run(lines);
        return String.join(", ", portals("minecraft:overworld").stream().map(p -> String.valueOf(p.getBossId())).toList());
    }
}
