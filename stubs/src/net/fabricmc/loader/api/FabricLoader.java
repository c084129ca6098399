// Stand-in for Fabric Loader: the game folder (the host's world folder), its config folder and the mods.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of(".");
    private final Set<String> mods = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Called by the host when it starts. */
    public void setup(Path gameDir, Set<String> mods) {
        this.gameDir = gameDir;
        this.mods.clear();
        this.mods.addAll(mods);
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return mods.contains(id) ? Optional.of(new ModContainer(id)) : Optional.empty();
    }
}
