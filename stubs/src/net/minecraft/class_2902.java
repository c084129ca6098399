// Stand-in for Minecraft's heightmap types.
package net.minecraft;

public final class class_2902 {
    public enum class_2903 {
        field_13197, field_13202, field_13203
    }
}
