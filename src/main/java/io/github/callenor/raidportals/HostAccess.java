/*
 * Exposes four operations on a class_2586 host as static calls: assigning its level, reading its
 * state, and saving it to or loading it from a tag with a registry lookup. Each method delegates
 * straight to the matching host method.
 */
package io.github.callenor.raidportals;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public final class HostAccess {
    private HostAccess() {
    }

    public static void setLevel(class_2586 host, class_1937 level) {
        host.method_31662(level);
    }

    public static class_2680 state(class_2586 host) {
        return host.method_11010();
    }

    public static class_2487 save(class_2586 host, class_7225.class_7874 registries) {
        return host.method_58692(registries);
    }

    public static void load(class_2586 host, class_2487 tag, class_7225.class_7874 registries) {
        host.method_58691(tag, registries);
    }
}
