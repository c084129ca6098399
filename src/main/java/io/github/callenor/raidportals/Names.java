/*
 * Returns the serialized name of a class_3542 value, which is used to match raid types and build
 * arena paths.
 */
package io.github.callenor.raidportals;

import net.minecraft.class_3542;

public final class Names {
	private Names() {
	}

	public static String of(class_3542 value) {
		return value.method_15434();
	}
}
