// Stand-in for Minecraft's NBT tag (kept as serializable Java values).
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
}
