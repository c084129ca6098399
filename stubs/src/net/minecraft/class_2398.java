// Stand-in for Minecraft's particle types: the ones the mod sends.
package net.minecraft;

public final class class_2398 {
    public static final String field_23190 = "portal open particles";
    public static final String field_11203 = "portal close particles";
}
