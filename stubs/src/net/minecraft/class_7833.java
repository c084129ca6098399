// Stand-in for Minecraft's rotation axes.
package net.minecraft;

public record class_7833(String axis) {
    public static final class_7833 field_40716 = new class_7833("y");
    public static final class_7833 field_40714 = new class_7833("x");

    public String rotationDegrees(float degrees) {
        return String.format("%.1f° about %s", degrees, axis);
    }
}
