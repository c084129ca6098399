// Stand-in for Minecraft's view frustum: everything within it counts as seen.
package net.minecraft;

public class class_4604 {
    public boolean method_23093(class_238 box) {
        return true;
    }
}
