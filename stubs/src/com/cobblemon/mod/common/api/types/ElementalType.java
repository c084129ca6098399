// Stand-in for Cobblemon: a Pokémon type, by its lowercase name.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    public ElementalType(String name) { this.name = name; }

    public String getName() { return name; }
}
