// Stand-in for Minecraft's resource manager: the server's lists data/<ns>/<path> in the world folder,
// the client's (no folder) opens assets/<ns>/<path> on the class path.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_3300 {
    private final Path root;

    public class_3300(Path root) {
        this.root = root;
    }

    public Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter) {
        Map<class_2960, class_3298> found = new TreeMap<>(java.util.Comparator.comparing(class_2960::toString));
        if (!Files.isDirectory(root)) return found;
        try (Stream<Path> namespaces = Files.list(root)) {
            for (Path ns : namespaces.toList()) {
                Path dir = ns.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(Files::isRegularFile).toList()) {
                        class_2960 id = class_2960.method_12829(ns.getFileName() + ":" + folder + "/" + dir.relativize(file).toString().replace('\\', '/'));
                        if (id != null && filter.test(id)) found.put(id, new class_3298(file));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /**
     * Always opens assets/<ns>/<path> from the class path and ignores the root, whereas
     * Minecraft's server resource manager opens files from its data packs.
     */
    public InputStream open(class_2960 id) throws IOException {
        InputStream in = class_3300.class.getClassLoader().getResourceAsStream("assets/" + id.method_12836() + "/" + id.method_12832());
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    }
}
