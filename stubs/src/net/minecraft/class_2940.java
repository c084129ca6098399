// Stand-in for Minecraft's synched entity data key.
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> serializer) {
}
