// Stand-in for Minecraft's built-in registries.
package net.minecraft;

public final class class_7923 {
    /** Items: every id names an item, as the host makes one for any id asked for. */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_1792::new);
    public static final class_2378<class_2248> field_41175 = new class_2378<>(id -> null);
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(id -> null);
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(id -> null);

    static {
        class_2378.method_10230(field_41175, class_2960.method_60655("minecraft", "air"), class_2246.field_10124);
        class_2378.method_10230(field_41175, class_2960.method_60655("minecraft", "stone"), class_2246.field_10340);
        class_2378.method_10230(field_41175, class_2960.method_60655("minecraft", "bedrock"), class_2246.field_9987);
    }
}
