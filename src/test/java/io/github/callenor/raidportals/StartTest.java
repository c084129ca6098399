/*
 * Checks that the mod starts on the console server and registers its entities, commands, handlers,
 * pack, renderers and Jade hooks. It also checks that the config file is written with defaults and
 * that edits to it are kept and loaded, and that /raidportals list natural reports levels and
 * biomes. PortalSpec.parse and PortalPalette.parse are checked directly.
 */
package io.github.callenor.raidportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Issue 2: the mod starts on the console server, its config, and /raidportals list natural. */
class StartTest {

    @Test
    void modStartRegistersItsParts() {
        // A bare run starts the mod. Each listed registration must appear in its startup output.
        String out = new Host().run();
        for (String line : new String[] {"entity type raidportals:raid_portal", "entity type raidportals:raid_exit",
                "command /raidportals spawn <pokemon> <options>", "command /raidportals list natural",
                "command /raidportals clear", "use-item handlers: 1", "built-in pack raidportals:no_natural_crystals",
                "renderer for raidportals:raid_portal", "renderer for raidportals:raid_exit",
                "jade: entity data provider raidportals:raid_portal", "jade: entity component raidportals:raid_portal"}) {
            assertTrue(out.contains(line), line);
        }
    }

    @Test
    void configIsWrittenAndEditsAreKept() {
        Host host = new Host();
        host.run();
        // The first start writes the default config, which includes the nether and lifetime_ticks
        // 6000.
        String written = host.read("config/raidportals.json");
        assertTrue(written.contains("\"minecraft:the_nether\"") && written.contains("\"lifetime_ticks\": 6000"), written);
        // The file is edited to set lifetime 99, give the overworld tiers five, one and three out
        // of order, and disable the nether. The regexes tolerate the written whitespace.
        host.config(written.replace("\"lifetime_ticks\": 6000", "\"lifetime_ticks\": 99")
                .replaceFirst("\"minecraft:overworld\": \\{\\s*\"enabled\": true,\\s*\"tiers\": \\[[^]]*]",
                        "\"minecraft:overworld\": {\"enabled\": true, \"tiers\": [\"tier_five\", \"tier_one\", \"tier_three\"]")
                .replaceFirst("(\"minecraft:the_nether\": \\{\\s*\"enabled\": )true", "$1false"));
        String out = host.run("/raidportals list natural");
        // The list prints the tiers as sorted numbers, leaves the disabled nether out, and keeps
        // the edit in the file and in PortalConfig.
        assertTrue(out.contains("minecraft:overworld: tier 1, 3, 5"), out);
        assertTrue(!out.contains("minecraft:the_nether:"), out);
        assertTrue(host.read("config/raidportals.json").contains("\"lifetime_ticks\": 99"));
        assertEquals(99, PortalConfig.LIFETIME_TICKS.get());
    }

    @Test
    void listNaturalShowsBiomesAndSaysWhenNoneIsEnabled() {
        String off = "{\"enabled\": false}";
        // All four dimensions are disabled. The duplicated tier_two in the plains biome is listed
        // once, as "tier 2, 4".
        String out = new Host().config("{\"dimensions\": {\"minecraft:overworld\": " + off + ", \"minecraft:the_nether\": " + off
                + ", \"minecraft:the_end\": " + off + ", \"cobblemonraiddens:raid_dimension\": " + off + "},"
                + " \"biomes\": {\"minecraft:plains\": {\"tiers\": [\"tier_two\", \"tier_two\", \"tier_four\"]}}}")
                .run("/raidportals list natural");
        assertTrue(out.contains("biome minecraft:plains: tier 2, 4"), out);
        assertTrue(out.contains("No level has natural portals enabled"), out);
    }

    @Test
    void specParseRules() {
        assertEquals(PortalSpec.RANDOM, PortalSpec.parse("random"));
        // "random" alone gives RANDOM, and an all-random spec with auto gives four nulls. A number
        // becomes tier_N, and colour and properties are kept as text.
        assertEquals(new PortalSpec(null, null, null, null), PortalSpec.parse("random random auto"));
        assertEquals(new PortalSpec("pikachu", "tier_five", "fire", "level=70 shiny=true"),
                PortalSpec.parse("pikachu 5 fire level=70 shiny=true"));
        // An unknown tier number stays as the raw text "9", so the spawn command can report it.
        // tierNumber returns 0 for an unknown tier name.
        assertEquals("9", PortalSpec.parse("pikachu 9").tier());
        assertEquals("tier_three", PortalSpec.parse("eevee tier_three").tier());
        assertNull(PortalSpec.parse("eevee 2 auto").pokemon());
        assertEquals(0, PortalSpec.tierNumber("tier_eight"));
    }

    @Test
    void paletteParseRules() {
        // Type names ignore case. A hex colour needs six digits, so "#12345" gives null, and
        // "auto" and unknown names also give null. nearestName maps the fire colour back to
        // "fire".
        assertEquals(PortalPalette.WORMHOLE, PortalPalette.parse("wormhole"));
        assertEquals(PortalPalette.forType("fire"), PortalPalette.parse("Fire"));
        assertEquals(0x3070C0, PortalPalette.parse("#3070c0").main());
        assertNull(PortalPalette.parse("auto"));
        assertNull(PortalPalette.parse("nocolour"));
        assertNull(PortalPalette.parse("#12345"));
        assertEquals("fire", PortalPalette.nearestName(PortalPalette.forType("fire").main()));
    }
}
