/*
 * Returns the entity's position with half of method_17682 added to its y coordinate; for example,
 * y 64 and 6 give 67.
 */
package io.github.callenor.raidportals;

import net.minecraft.class_1297;
import net.minecraft.class_243;

public final class PortalEffects {
	private PortalEffects() {
	}

	public static class_243 center(class_1297 portal) {
		return new class_243(portal.method_23317(), portal.method_23318() + portal.method_17682() / 2.0,
			portal.method_23321());
	}
}
