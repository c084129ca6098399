// Stand-in for Minecraft's sound events: the ones the mod plays.
package net.minecraft;

public record class_3417(String name) {
    public static final class_3417 field_14669 = new class_3417("portal open");
    public static final class_3417 field_14879 = new class_3417("portal close");
    public static final class_3417 field_15045 = new class_3417("portal ambient");
}
