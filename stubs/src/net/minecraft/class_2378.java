// Stand-in for Minecraft's registry: ids to values and back.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    /** Makes a value for an id nobody registered (items), or null. */
    private final Function<class_2960, T> missing;

    public class_2378(Function<class_2960, T> missing) {
        this.missing = missing;
    }

    /**
     * Registering an id again silently replaces its value here, where Minecraft's registry rejects
     * a duplicate key.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public T method_10223(class_2960 id) {
        T value = byId.get(id);
        if (value == null && missing != null && (value = missing.apply(id)) != null) method_10230(this, id, value);
        return value;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public Map<class_2960, T> entries() {
        return byId;
    }
}
