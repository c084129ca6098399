// Stand-in for Minecraft's synched entity data: values per key, defined once by the entity.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = values;
    }

    /**
     * Ids come from one counter shared by all classes and the owner is ignored; Minecraft numbers
     * them per entity class.
     */
    public static <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> serializer) {
        return new class_2940<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) throw new IllegalStateException("Undefined entity data " + key.id());
        return (T) values.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalStateException("Undefined entity data " + key.id());
        values.put(key, value);
    }

    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            values.put(key, value);
            return this;
        }

        public class_2945 method_56916() {
            return new class_2945(values);
        }
    }
}
