// Stand-in for Minecraft's registry keys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<Object> field_41197 = class_5321.method_29180(class_2960.method_60655("minecraft", "item"));
    public static final class_5321<Object> field_41236 = class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/biome"));
    public static final class_5321<Object> field_41223 = class_5321.method_29180(class_2960.method_60655("minecraft", "dimension"));
}
