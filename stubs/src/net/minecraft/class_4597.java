// Stand-in for Minecraft's buffer source.
package net.minecraft;

public interface class_4597 {
    default class_4588 getBuffer(class_1921 type) {
        return new class_4588(type);
    }
}
