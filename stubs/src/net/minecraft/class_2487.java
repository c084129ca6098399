// Stand-in for Minecraft's compound tag: named values with the getters' defaults for absent keys.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    private Object get(String key, Object fallback) {
        return values.getOrDefault(key, fallback);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public void method_10569(String key, int v) { values.put(key, v); }
    public void method_10544(String key, long v) { values.put(key, v); }
    public void method_10548(String key, float v) { values.put(key, v); }
    public void method_10549(String key, double v) { values.put(key, v); }
    public void method_10556(String key, boolean v) { values.put(key, v); }
    public void method_10582(String key, String v) { values.put(key, v); }
    public void method_10566(String key, class_2520 v) { values.put(key, v); }

    /**
     * A stored value of another type throws ClassCastException here, where Minecraft's getters
     * give the default.
     */
    public int method_10550(String key) { return ((Number) get(key, 0)).intValue(); }
    public long method_10537(String key) { return ((Number) get(key, 0L)).longValue(); }
    public float method_10583(String key) { return ((Number) get(key, 0f)).floatValue(); }
    public double method_10574(String key) { return ((Number) get(key, 0d)).doubleValue(); }
    public boolean method_10577(String key) { return (Boolean) get(key, false); }
    /**
     * Any stored value is turned into text here, not only strings.
     */
    public String method_10558(String key) { return String.valueOf(get(key, "")); }

    public class_2487 method_10562(String key) {
        return get(key, null) instanceof class_2487 tag ? tag : new class_2487();
    }

    /**
     * The type argument is ignored; Minecraft returns an empty list on a mismatch.
     */
    public class_2499 method_10554(String key, int type) {
        return get(key, null) instanceof class_2499 list ? list : new class_2499();
    }

    public void method_25927(String key, UUID id) {
        values.put(key, class_2512.method_25929(id));
    }

    public boolean method_25928(String key) {
        return get(key, null) instanceof class_2495;
    }

    public UUID method_25926(String key) {
        return class_2512.method_25930((class_2520) values.get(key));
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (out.length() > 1) out.append(", ");
            out.append(e.getKey()).append(": ").append(e.getValue() instanceof class_2495 a ? java.util.Arrays.toString(a.values()) : e.getValue());
        }
        return out.append('}').toString();
    }
}
