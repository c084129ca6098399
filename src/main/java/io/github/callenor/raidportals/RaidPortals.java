package io.github.callenor.raidportals;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

/** Loader-independent start of the mod. */
public final class RaidPortals {

    private static final Logger LOGGER = LogUtils.getLogger();

    private RaidPortals() {}

    /** Loads {@code <configDir>/raidportals.json}, writing it with defaults when absent. */
    public static void init(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            // the config still loads its defaults; saving will report its own error
            LOGGER.error("Could not create the config folder {}", configDir, e);
        }
        PortalConfig.load(configDir.resolve("raidportals.json"));
    }
}
