// Stand-in for Minecraft's item stack: an item, a count and item tags read from the world folder.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == null || count <= 0 || item.toString().equals("minecraft:air");
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    /** Consumes unless the entity is a creative player. */
    public void method_57008(int amount, class_1297 entity) {
        if (!(entity instanceof class_1657 player) || !player.method_31549().field_7477) method_7934(amount);
    }

    /** Tag files: data/<ns>/tags/item/<path>.json in the world folder, "values" with ids or #tags. */
    public boolean method_31573(class_6862<?> tag) {
        return !method_7960() && inTag(tag.id(), 0);
    }

    private boolean inTag(class_2960 tag, int depth) {
        Path file = FabricLoader.getInstance().getGameDir().resolve("data/" + tag.method_12836() + "/tags/item/" + tag.method_12832() + ".json");
        // The game checks tags loaded into registries; here the files are read on every check,
        // nesting past eight levels gives false, and an unreadable file or an object entry ends
        // that file's check with false.
        if (depth > 8 || !Files.isRegularFile(file)) return false;
        try {
            for (JsonElement value : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values")) {
                String id = value.getAsString();
                if (id.startsWith("#") ? inTag(class_2960.method_60654(id.substring(1)), depth + 1) : id.equals(item.toString()))
                    return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : item + " x" + count;
    }
}
