// Stand-in for Flan: built-in permission ids.
package io.github.flemmli97.flan.api.permission;

import net.minecraft.class_2960;

public final class BuiltinPermission {
    public static final class_2960 INTERACTBLOCK = class_2960.method_60655("flan", "interactblock");
}
