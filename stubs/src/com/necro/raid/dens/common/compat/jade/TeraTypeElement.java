// Stand-in for Raid Dens' Jade element: a tera type icon.
package com.necro.raid.dens.common.compat.jade;

import net.minecraft.class_2960;
import snownee.jade.api.ui.IElement;

public record TeraTypeElement(class_2960 texture, int width, int height) implements IElement {
    @Override
    public String toString() {
        return "[tera icon " + texture + "]";
    }
}
