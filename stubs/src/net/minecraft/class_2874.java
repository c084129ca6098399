// Stand-in for Minecraft's dimension type: ceiling and skylight.
package net.minecraft;

public record class_2874(boolean comp_643, boolean comp_642) {
}
