// Stand-in for Minecraft's texture manager: a registered dynamic texture is written as PNG into
// <world>/textures/<ns>/<path>.png.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;

public class class_1060 {
    public void method_4616(class_2960 id, class_1044 texture) {
        // Other texture kinds are dropped, while the game keeps every registered texture.
        if (texture instanceof class_1043 dynamic) {
            Path file = FabricLoader.getInstance().getGameDir().resolve("textures/" + id.method_12836() + "/" + id.method_12832() + ".png");
            try {
                dynamic.image().write(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.out.println("texture " + id + " written to " + file);
        }
    }
}
