// Stand-in for Minecraft's synched data serializer (a marker here).
package net.minecraft;

public record class_2941<T>(String name) {
}
