// Stand-in for Minecraft's pose stack: nothing is drawn, so the transforms applied to it are dropped.
package net.minecraft;

public class class_4587 {
    public void method_22904(double x, double y, double z) {
    }

    public void method_22907(Object rotation) {
    }

    public void method_22905(float x, float y, float z) {
    }
}
