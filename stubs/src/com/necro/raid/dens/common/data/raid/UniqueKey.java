// Stand-in for Cobblemon Raid Dens: the item a raid boss may need as its own key ("" = none).
package com.necro.raid.dens.common.data.raid;

import net.minecraft.class_1799;

public record UniqueKey(String item) {
    public static final UniqueKey EMPTY = new UniqueKey("");

    public boolean isEmpty() {
        return item == null || item.isEmpty();
    }

    public boolean matches(class_1799 stack) {
        return !isEmpty() && !stack.method_7960() && item.equals(String.valueOf(stack.method_7909()));
    }
}
