// Stand-in for Minecraft's vertex consumer.
package net.minecraft;

public record class_4588(class_1921 type) {
}
