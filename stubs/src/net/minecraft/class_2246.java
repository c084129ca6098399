// Stand-in for Minecraft's block list: the blocks the flat world is made of.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(false);
    public static final class_2248 field_10340 = new class_2248(true);
    public static final class_2248 field_9987 = new class_2248(true);
}
