/*
 * Checks that natural portals open on server ticks around each player, within the configured
 * distances, on the ground or perched in the air. It also checks that cooldowns, per-level caps,
 * per-player caps and disabled dimensions limit them. Other cases cover natural_spawns lines
 * choosing the boss, Ultra Beast location rules overriding the tier draw, and
 * UltraBeasts.parseChance and rolls called directly. Every Host is built by natural, which merges
 * the always-on base settings with the fields a test adds.
 */
package io.github.callenor.raidportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** Issue 4: natural portals on the server tick, and Ultra Beast portals. */
class NaturalTest {

    /**
     * Base settings that make a spawn attempt every 20 ticks succeed, placing the portal 10 to 20
     * blocks from the player. The string ends in a comma.
     */
    private static final String ON = "\"check_interval_ticks\": 20, \"spawn_chance\": 1.0, \"min_distance\": 10, \"max_distance\": 20, ";

    /**
     * Because ON ends in a comma, the extra fields must not be empty, or the JSON would end with a
     * trailing comma.
     */
    private static Host natural(String more) {
        return new Host().config("{" + ON + more + "}");
    }

    @Test
    void portalsOpenNearEachPlayerOnTheGroundAndTheCooldownHoldsMore() {
        Host host = natural("\"player_cooldown_ticks\": 1000, \"max_portals_per_player\": 5");
        // Alex stays near the origin and Steve moves to x 300. The 1000-tick cooldown leaves one
        // portal per player in 400 ticks, even though up to five are allowed.
        String out = host.run("player Alex", "player Steve", "goto 300 64 0", "tick 400");
        List<RaidPortalEntity> portals = host.portals("minecraft:overworld");
        assertEquals(2, portals.size());
        for (RaidPortalEntity portal : portals) {
            // A portal west of x 150 belongs to Alex, near x 0.5, and any other to Steve at x 300.
            // The allowed range 9 to 21.5 is wider than 10 to 20 to leave room for block-centred
            // placement.
            double x = portal.method_23317() < 150 ? 0.5 : 300;
            double distance = Math.hypot(portal.method_23317() - x, portal.method_23321() - 0.5);
            assertTrue(distance >= 9 && distance <= 21.5, "distance " + distance);
            // Ground portals sit at y 63.6.
            assertEquals(63.6, portal.method_23318(), 1e-9);
        }
        assertTrue(out.contains("[Alex action bar] A raid portal has opened nearby") && out.contains("[Steve action bar]"), out);
    }

    @Test
    void capsAndSwitchedOffLevelsStopPortals() {
        // Cooldown 0 with a cap of one portal per dimension: two players still get only one
        // portal.
        Host level = natural("\"player_cooldown_ticks\": 0, \"max_portals_in_dimension\": 1");
        level.run("player Alex", "player Steve", "goto 300 64 0", "tick 400");
        assertEquals(1, level.portals("minecraft:overworld").size());
        // A per-player cap of 2 stops a lone player at two portals over 400 ticks.
        Host player = natural("\"player_cooldown_ticks\": 0, \"max_portals_per_player\": 2");
        player.run("player Alex", "tick 400");
        assertEquals(2, player.portals("minecraft:overworld").size());
        Host off = natural("\"dimensions\": {\"minecraft:overworld\": {\"enabled\": false}}");
        off.run("player Alex", "tick 400");
        assertEquals(0, off.portals("minecraft:overworld").size());
    }

    @Test
    void airPerchOpensBetweenTheAirHeights() {
        // With every spawn in the air, the height must be a whole number between 66 and 71, not
        // the 63.6 of a ground portal.
        Host host = natural("\"air_spawn_chance\": 1.0, \"air_min_height\": 5, \"air_max_height\": 10");
        host.run("player Alex", "tick 400");
        double y = host.portals("minecraft:overworld").get(0).method_23318();
        assertTrue(y >= 66 && y <= 71 && y == Math.floor(y), "y " + y);
    }

    @Test
    void underACeilingTheSpotIsOnTheGroundNearThePlayer() {
        Host host = natural("\"air_spawn_chance\": 1.0");
        // In the nether an air spawn chance of 1.0 still gives a ground portal at y 63.6.
        host.run("player Alex", "goto 0 64 0 minecraft:the_nether", "tick 400");
        assertEquals(63.6, host.portals("minecraft:the_nether").get(0).method_23318(), 1e-9);
    }

    @Test
    void naturalSpawnLinesDecideTheSpec() {
        // The line "random 2" yields eevee, which resolves to a cobblemonraiddens boss.
        assertEquals("cobblemonraiddens:eevee", natural("\"natural_spawns\": [\"random 2\"]").bosses("player Alex", "tick 20"));
        // A fire type limited to tier one gives a generated Charizard boss and the fire palette.
        Host fire = natural("\"tiers\": [\"tier_one\"], \"natural_spawns\": [\"random random fire\"]");
        assertEquals("raidportals:charizard_tier_one", fire.bosses("player Alex", "tick 20"));
        assertEquals(PortalPalette.forType("fire"), fire.portals("minecraft:overworld").get(0).getPalette());
    }

    @Test
    void ultraBeastsRollAtOrAboveTheMinimumTier() {
        // The rule pairs the overworld with a 1/1 chance. Tier five with nihilego disabled gives
        // Buzzwole, tier four gives the ordinary Gengar, and ultra_enabled false gives the
        // ordinary Lucario.
        String rule = "\"ultra_locations\": [\"minecraft:overworld|1/1\"], ";
        assertEquals("raidportals:buzzwole_tier_five", natural(rule + "\"tiers\": [\"tier_five\"], \"disabled_pokemon\": [\"nihilego\"]")
                .bosses("player Alex", "tick 20"));
        assertEquals("cobblemonraiddens:gengar", natural(rule + "\"tiers\": [\"tier_four\"]").bosses("player Alex", "tick 20"));
        assertEquals("cobblemonraiddens:lucario", natural(rule + "\"tiers\": [\"tier_five\"], \"ultra_enabled\": false")
                .bosses("player Alex", "tick 20"));
    }

    @Test
    void ultraRules() {
        // parseChance accepts fractions and decimals, and returns 0 for malformed text such as
        // "1/2x0" or "/4".
        assertEquals(1 / 240.0, UltraBeasts.parseChance("1/240"), 1e-12);
        assertEquals(0.004, UltraBeasts.parseChance("0.004"), 1e-12);
        assertEquals(0, UltraBeasts.parseChance("1/2x0"));
        assertEquals(0, UltraBeasts.parseChance("/4"));
        // The rules name "minecraft:nether", which is not a level id, a malformed rule, and the
        // plains biome. Only the plains rule matches at the overworld origin, and it rolls for
        // tier six but not for tier four.
        Host host = natural("\"ultra_locations\": [\"minecraft:nether|1/1\", \"bad rule\", \"minecraft:plains|1/1\"]");
        host.run();
        var overworld = host.console.server().level("minecraft:overworld");
        assertTrue(UltraBeasts.rolls(overworld, new class_2338(0, 64, 0), "tier_six"));
        assertTrue(!UltraBeasts.rolls(overworld, new class_2338(0, 64, 0), "tier_four"));
        assertTrue(!UltraBeasts.rolls(host.console.server().level("minecraft:the_end"), new class_2338(0, 64, 0), "tier_six"));
    }
}
