/*
 * Declares the two entity types of the mod, a 6 by 6 portal and a 4 by 4 exit. Each one pairs a
 * registry name with a lambda that runs the entity type builder. Both builders share the same
 * range and interval settings, and the exit adds one extra builder call, method_5904.
 */
package io.github.callenor.raidportals;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1311;

public final class ModEntities {
	public static final Registered<class_1299<RaidPortalEntity>> RAID_PORTAL = new Registered<>("raid_portal",
		() -> class_1299.class_1300.method_5903(RaidPortalEntity::new, class_1311.field_17715)
			.method_17687(6.0F, 6.0F)
			.method_27299(16)
			.method_27300(2)
			.method_19947()
			.method_5905("raid_portal"));

	public static final Registered<class_1299<RaidExitEntity>> RAID_EXIT = new Registered<>("raid_exit",
		() -> class_1299.class_1300.method_5903(RaidExitEntity::new, class_1311.field_17715)
			.method_17687(4.0F, 4.0F)
			.method_27299(16)
			.method_27300(2)
			.method_19947()
			.method_5904()
			.method_5905("raid_exit"));

	/**
	 * Lists both entries so that registration code can loop over them.
	 */
	public static final List<Registered<? extends class_1299<?>>> ALL = List.of(RAID_PORTAL, RAID_EXIT);

	private ModEntities() {
	}
}
