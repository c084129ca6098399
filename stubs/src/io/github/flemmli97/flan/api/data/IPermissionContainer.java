// Stand-in for Flan: something that decides permissions at a spot.
package io.github.flemmli97.flan.api.data;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public interface IPermissionContainer {
    boolean canInteract(class_3222 player, class_2960 permission, class_2338 pos, boolean message);
}
