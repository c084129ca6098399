// Stand-in for Minecraft's texture.
package net.minecraft;

public abstract class class_1044 {
    public void method_4527(boolean blur, boolean mipmap) {
    }
}
