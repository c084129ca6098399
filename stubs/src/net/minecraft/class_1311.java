// Stand-in for Minecraft's mob category.
package net.minecraft;

public enum class_1311 {
    field_17715
}
