// Stand-in for Minecraft's interaction result with a value.
package net.minecraft;

public record class_1271<T>(class_1269 method_5467) {
    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>(class_1269.field_5812);
    }

    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(class_1269.field_5811);
    }
}
