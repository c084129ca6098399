// Stand-in for Minecraft's holder lookups: the registries handed to save and load.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        class_7874 INSTANCE = new class_7874() {
        };
    }
}
