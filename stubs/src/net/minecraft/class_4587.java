// Stand-in for Minecraft's pose stack: records the transforms applied to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4587 {
    public final List<String> steps = new ArrayList<>();

    public void method_22904(double x, double y, double z) {
        steps.add(String.format("translate %.2f %.2f %.2f", x, y, z));
    }

    public void method_22907(Object rotation) {
        steps.add("rotate " + rotation);
    }

    public void method_22905(float x, float y, float z) {
        steps.add(String.format("scale %.2f", x));
    }
}
