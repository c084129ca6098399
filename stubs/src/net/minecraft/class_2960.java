// Stand-in for Minecraft's resource location (namespace:path).
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60654(String text) {
        int colon = text.indexOf(':');
        // Minecraft reads a leading colon as the minecraft namespace; here the empty namespace
        // throws.
        return colon < 0 ? method_60655("minecraft", text) : method_60655(text.substring(0, colon), text.substring(colon + 1));
    }

    public static class_2960 method_12829(String text) {
        try {
            return method_60654(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return method_12836 + ":" + method_12832;
    }
}
