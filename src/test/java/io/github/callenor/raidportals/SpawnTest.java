/*
 * Checks /raidportals spawn and its options, spawn natural, clear and the tab suggestions. It also
 * checks the helpers resolveBossId and ensureFromId that map names to boss ids. Spawned portals
 * are inspected through portals, boss ids through bosses, and messages through the transcript.
 * Generated bosses use the raidportals namespace as species_tier, while registered ones keep the
 * cobblemonraiddens namespace.
 */
package io.github.callenor.raidportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** Issue 3: /raidportals spawn, spawn natural, clear and the suggestions. */
class SpawnTest {

    @Test
    void spawnOpensInFrontFacingThePlayer() {
        Host host = new Host();
        String out = host.run("player Alex op", "/raidportals spawn");
        // Alex stands at the origin, so the portal opens 3 blocks ahead at 0, 63, 3 and faces him
        // with yaw 180. Either sign of 180 gives the same facing.
        assertTrue(out.contains("[Alex] Portal spawned at 0, 63, 3"), out);
        RaidPortalEntity portal = host.portals("minecraft:overworld").get(0);
        assertEquals(180f, Math.abs(portal.method_36454()), 0.01f);
        assertTrue(portal.getBossId().method_12836().equals("cobblemonraiddens"), portal.getBossId().toString());
    }

    @Test
    void spawnNamedBossesAndGeneratedOnes() {
        Host host = new Host();
        // A fully named boss is kept as it is. A species alone, or a species with a tier, becomes
        // a generated boss: pikachu alone gets tier three, and charizard 5 is generated too.
        assertEquals("cobblemonraiddens:charizard, raidportals:pikachu_tier_three, raidportals:pikachu_tier_five, "
                + "raidportals:charizard_tier_five", host.bosses("player Alex op", "/raidportals spawn cobblemonraiddens:charizard",
                "/raidportals spawn pikachu", "/raidportals spawn pikachu 5 fire level=70 shiny=true", "/raidportals spawn charizard 5"));
        RaidPortalEntity fire = host.portals("minecraft:overworld").get(2);
        assertEquals(PortalPalette.forType("fire"), fire.getPalette());
        // The property text is stored on the portal under "pokemon".
        assertEquals("level=70 shiny=true", fire.method_5647(new class_2487()).method_10558("pokemon"));
    }

    @Test
    void errorPathsOpenNoPortal() {
        Host host = new Host();
        // The first command runs before any player exists, so it comes from the console. Bob is
        // not an op, so the command is unknown to him.
        String out = host.run("/raidportals spawn", "player Alex op", "/raidportals spawn pikachu 9", "/raidportals spawn missingno",
                "/raidportals spawn pikachu 3 nocolour", "/raidportals spawn pikachu 3 fire level=abc",
                "goto 0 64 0 cobblemonraiddens:raid_dimension", "/raidportals spawn", "player Bob", "/raidportals spawn");
        for (String message : List.of("[console] error: Only a player can use this command", "Unknown tier: 9",
                "Unknown raid boss: missingno", "Unknown colour: nocolour", "Cobblemon cannot read the properties: level=abc",
                "Portals cannot open inside the raid dimension", "error: Unknown command: raidportals spawn")) {
            assertTrue(out.contains(message), message);
        }
        // None of the failing commands opens a portal.
        assertFalse(out.contains("added raidportals:raid_portal"), out);
    }

    @Test
    void spawnNaturalUsesTheDistancesAndReportsNoSpot() {
        Host host = new Host().config("{\"min_distance\": 10, \"max_distance\": 12}");
        host.run("player Alex op", "/raidportals spawn natural");
        RaidPortalEntity portal = host.portals("minecraft:overworld").get(0);
        double distance = Math.hypot(portal.method_23317() - 0.5, portal.method_23321() - 0.5);
        // The allowed range 9 to 13.5 is wider than 10 to 12 to leave room for block-centred
        // placement.
        assertTrue(distance >= 9 && distance <= 13.5, "distance " + distance);
        // A ring of 300 to 400 blocks finds no spot, and the command reports this.
        String out = new Host().config("{\"min_distance\": 300, \"max_distance\": 400}").run("player Alex op", "/raidportals spawn natural");
        assertTrue(out.contains("No free spot for a natural portal was found"), out);
    }

    @Test
    void clearRemovesEveryPortalInEveryLevel() {
        // Two overworld portals and one in the nether are all counted in the single clear.
        String out = new Host().run("player Alex op", "/raidportals spawn", "/raidportals spawn eevee",
                "goto 0 64 0 minecraft:the_nether", "/raidportals spawn", "/raidportals clear");
        assertTrue(out.contains("Removed 3 portals"), out);
    }

    @Test
    void suggestionsFollowTheWords() {
        // Each stage suggests the next word: a species, then a tier, then a colour, then
        // properties.
        String out = new Host().run("player Alex op", "suggest raidportals spawn ", "suggest raidportals spawn pikachu ",
                "suggest raidportals spawn pikachu 5 ", "suggest raidportals spawn pikachu 5 fire ");
        assertTrue(out.contains("suggestions: charizard, eevee, gengar, lucario, mewtwo, natural, random, squirtle"), out);
        assertTrue(out.contains("suggestions: 1, 2, 3, 4, 5, 6, 7, random"), out);
        assertTrue(out.contains("suggestions: #, auto, bug, dark"), out);
        String properties = out.substring(out.lastIndexOf("suggestions:"));
        // The last suggestions offer property keys such as level= and no species names.
        assertTrue(properties.contains("level=") && !properties.toLowerCase().contains("pikachu"), properties);
    }

    @Test
    void bossIds() {
        // A bare run starts the server so the registries are loaded.
        new Host().run();
        // Bare names and the cobblemon and minecraft namespaces map to cobblemonraiddens, while
        // other namespaces are kept.
        assertEquals(class_2960.method_60654("cobblemonraiddens:mewtwo"), PortalSpawner.resolveBossId("mewtwo"));
        assertEquals(class_2960.method_60654("cobblemonraiddens:mewtwo"), PortalSpawner.resolveBossId("cobblemon:mewtwo"));
        assertEquals(class_2960.method_60654("cobblemonraiddens:stone"), PortalSpawner.resolveBossId("minecraft:stone"));
        assertEquals(class_2960.method_60654("othermod:mewtwo"), PortalSpawner.resolveBossId("othermod:mewtwo"));
        class_2960 generated = class_2960.method_60654("raidportals:pikachu_tier_five");
        // Only a raidportals id of the form species_tier for a known species resolves. The others
        // return null.
        assertEquals(generated, GeneratedBosses.ensureFromId(generated));
        assertNull(GeneratedBosses.ensureFromId(class_2960.method_60654("raidportals:pikachu")));
        assertNull(GeneratedBosses.ensureFromId(class_2960.method_60654("cobblemonraiddens:pikachu_tier_five")));
        assertNull(GeneratedBosses.ensureFromId(class_2960.method_60654("raidportals:missingno_tier_five")));
    }

    @Test
    void weightedDrawHonoursTheListsAndTheType() {
        assertTrue(new Host().bosses("player Alex op", "/raidportals spawn random 7").startsWith("raidportals:"));
        // An allowed list with a namespaced name limits the draw to Mewtwo.
        assertEquals("cobblemonraiddens:mewtwo",
                new Host().config("{\"allowed_pokemon\": [\"cobblemon:mewtwo\"]}").bosses("player Alex op", "/raidportals spawn random 7"));
        // The disabled list overrides the allowed list, even with different letter case, so the
        // draw falls back to a generated boss.
        assertTrue(new Host().config("{\"allowed_pokemon\": [\"mewtwo\"], \"disabled_pokemon\": [\"Mewtwo\"]}")
                .bosses("player Alex op", "/raidportals spawn random 7").startsWith("raidportals:"));
        assertEquals("cobblemonraiddens:charizard", new Host().bosses("player Alex op", "/raidportals spawn random 3 fire"));
        String water = new Host().bosses("player Alex op", "/raidportals spawn random 3 water");
        // A water draw at tier three gives one of two generated bosses.
        assertTrue(water.equals("raidportals:squirtle_tier_three") || water.equals("raidportals:magikarp_tier_three"), water);
    }

    @Test
    void tierDrawPrefersTheBiomesTiers() {
        // A biome tier list for plains makes the natural spawn draw tier two, which gives Eevee.
        assertEquals("cobblemonraiddens:eevee", new Host().config("{\"biomes\": {\"minecraft:plains\": {\"tiers\": [\"tier_two\"]}}}")
                .bosses("player Alex op", "/raidportals spawn natural"));
    }
}
