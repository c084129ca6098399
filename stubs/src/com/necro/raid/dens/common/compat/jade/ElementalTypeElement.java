// Stand-in for Raid Dens' Jade element: a raid type icon.
package com.necro.raid.dens.common.compat.jade;

import com.necro.raid.dens.common.data.raid.RaidType;
import net.minecraft.class_2960;
import snownee.jade.api.ui.IElement;

public record ElementalTypeElement(class_2960 texture, int width, int height, RaidType type) implements IElement {
    @Override
    public String toString() {
        return "[type icon " + type.method_15434() + "]";
    }
}
