// Stand-in for Cobblemon: a species as read from the world's species.json.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.google.gson.annotations.SerializedName;
import java.util.Locale;
import java.util.Set;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class Species {
    private String name, type;
    private Set<String> labels = Set.of();
    @SerializedName("catch_rate")
    private int catchRate;

    public String getName() { return name; }
    public class_2960 getResourceIdentifier() { return class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT)); }
    public Set<String> getLabels() { return labels; }
    public ElementalType getPrimaryType() { return new ElementalType(type.toLowerCase(Locale.ROOT)); }
    public int getCatchRate() { return catchRate; }
    /**
     * Gives the raw name as literal text, where Cobblemon gives a translatable species name.
     */
    public class_2561 getTranslatedName() { return class_2561.method_43470(name); }

    @Override
    public String toString() { return name; }
}
