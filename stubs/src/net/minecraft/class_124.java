// Stand-in for Minecraft's chat formatting codes (the console prints plain text).
package net.minecraft;

public enum class_124 {
    field_1065, field_1067, field_1056, field_1080
}
