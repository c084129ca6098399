// Stand-in for Minecraft's rotation axes: nothing is drawn, so a rotation is only handed to the pose stack.
package net.minecraft;

public enum class_7833 {
    field_40716, field_40714;

    public class_7833 rotationDegrees(float degrees) {
        return this;
    }
}
