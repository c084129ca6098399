// Stand-in for Fabric API's resource manager helper: a built-in pack is the folder
// resourcepacks/<name> inside the mod, found by its pack.mcmeta.
package net.fabricmc.fabric.api.resource;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ResourceManagerHelper {
    public static final Map<class_2960, String> PACKS = new LinkedHashMap<>();

    public static boolean registerBuiltinResourcePack(class_2960 id, ModContainer container, class_2561 name, ResourcePackActivationType type) {
        if (container.findPath("resourcepacks/" + id.method_12832() + "/pack.mcmeta").isEmpty()) return false;
        PACKS.put(id, name.getString() + " (" + type + ")");
        return true;
    }
}
