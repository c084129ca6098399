// Stand-in for Minecraft's int array tag.
package net.minecraft;

public record class_2495(int[] values) implements class_2520 {
}
