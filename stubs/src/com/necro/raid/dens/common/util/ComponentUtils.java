// Stand-in for Cobblemon Raid Dens: chat texts with the raid prefix.
package com.necro.raid.dens.common.util;

import net.minecraft.class_2561;

public final class ComponentUtils {
    private ComponentUtils() {
    }

    public static class_2561 getSystemMessage(String key) {
        return getSystemMessage(class_2561.method_43471(key));
    }

    public static class_2561 getSystemMessage(class_2561 text) {
        return class_2561.method_43470("[Raid] ").method_10852(text);
    }

    public static class_2561 getErrorMessage(String key) {
        return class_2561.method_43470("[Raid] Error: ").method_10852(class_2561.method_43471(key));
    }
}
