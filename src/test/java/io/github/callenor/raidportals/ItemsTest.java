/*
 * Each test starts the console server on a fresh copy of the sample world through Host, with a
 * config written as JSON, then checks the printed console lines and the portals left in the
 * overworld. The tests cover trigger items with their spec and cooldown, tag entries, mythic key
 * items and their announcement scopes, spawn pools read again on a later run, and time formatting.
 */
package io.github.callenor.raidportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

/** Issue 5: portals from trigger items and from mythic key items. */
class ItemsTest {

    @Test
    void triggerItemOpensATierFivePortalWithACooldown() {
        // The spec "random 5" leaves the boss random and turns the single digit 5 into tier_five.
        Host host = new Host().config("{\"trigger_items\": [\"minecraft:nether_star|random 5\"]}");
        String out = host.run("player Alex", "use minecraft:nether_star 2", "use minecraft:nether_star 2", "tick 20",
                "use minecraft:nether_star 2", "player Steve creative", "use minecraft:nether_star 2", "use minecraft:dirt");
        // The first use leaves one of the two stars; the next use, straight after, keeps both.
        assertTrue(out.contains("use minecraft:nether_star: field_5812, holding minecraft:nether_star x1\n"
                + "> use minecraft:nether_star 2\nuse minecraft:nether_star: field_5812, holding minecraft:nether_star x2\n"), out);
        // Steve's creative-mode use keeps both stars, the output just before the dirt use.
        assertTrue(out.contains("use minecraft:nether_star: field_5812, holding minecraft:nether_star x2\n> use minecraft:dirt"), out);
        assertTrue(out.contains("use minecraft:dirt: field_5811"), out);
        // Four star uses leave three portals, so one use opened none.
        assertEquals(3, host.portals("minecraft:overworld").size());
        assertEquals(5, host.portals("minecraft:overworld").get(0).getTier());
    }

    @Test
    void tagEntriesMatchAndAFailedSpecCostsNothing() {
        Host host = new Host().config("{\"trigger_items\": [\"minecraft:stone|missingno\", \"#raidportals:portal_keys|eevee 2\"]}");
        String out = host.run("player Alex", "use minecraft:stone", "use minecraft:emerald");
        // The unknown boss is reported and the stone stays in hand.
        assertTrue(out.contains("[Alex action bar] Unknown raid boss: missingno\nuse minecraft:stone: field_5812, holding minecraft:stone x1"), out);
        // The emerald is matched only through the tag entry; it is used up and opens the eevee
        // portal.
        assertTrue(out.contains("use minecraft:emerald: field_5812, holding empty"), out);
        assertEquals("cobblemonraiddens:eevee", String.valueOf(host.portals("minecraft:overworld").get(0).getBossId()));
    }

    @Test
    void mythicKeyItemOpensAMythicPortalWithItsCooldown() {
        Host host = new Host().config("{\"mythic_announce\": \"nearby\"}");
        // Steve stays in the nether, so the nearby announcement reaches Sam but not him.
        String out = host.run("player Steve", "goto 0 64 0 minecraft:the_nether", "player Sam", "player Alex",
                "use minecraft:echo_shard", "use minecraft:echo_shard", "use minecraft:stick");
        RaidPortalEntity portal = host.portals("minecraft:overworld").get(0);
        assertEquals(6, portal.getTier());
        // 12000 is the mythic_lifetime_ticks default.
        assertEquals(12000, portal.getTicksLeft());
        String id = String.valueOf(portal.getBossId());
        assertTrue(id.equals("raidportals:mewtwo_tier_six") || id.equals("raidportals:mew_tier_six") && "level=50 shiny=true"
                .equals(portal.method_5647(new class_2487()).method_10558("pokemon")), id);
        assertTrue(out.contains("[Alex chat] A mythic portal has opened!") && out.contains("[Sam chat] A mythic portal"), out);
        assertFalse(out.contains("[Steve chat]"), out);
        assertTrue(out.contains("use minecraft:echo_shard: field_5812, holding empty"), out);
        // The default mythic cooldown of 72000 ticks at 20 ticks a second is 3600 s, shown as 1 h
        // 0 min.
        assertTrue(out.contains("[Alex action bar] The mythic item is ready again in 1 h 0 min"), out);
        assertTrue(out.contains("use minecraft:stick: field_5811"), out);
    }

    @Test
    void announceScopes() {
        assertFalse(new Host().config("{\"mythic_announce\": \"none\"}").run("player Alex", "use minecraft:dragon_egg").contains("mythic portal"));
        String player = new Host().config("{\"mythic_announce\": \"player\"}").run("player Sam", "player Alex", "use minecraft:dragon_egg");
        assertTrue(player.contains("[Alex chat] A mythic") && !player.contains("[Sam chat]"), player);
        // "all" is none of none, player or nearby, so it reaches everyone, even Sam in the end.
        String all = new Host().config("{\"mythic_announce\": \"all\"}")
                .run("player Sam", "goto 0 64 0 minecraft:the_end", "player Alex", "use minecraft:dragon_egg");
        assertTrue(all.contains("[Sam chat] A mythic"), all);
    }

    @Test
    void poolsAreReadAgainOnRestart() {
        Host host = new Host();
        assertTrue(host.run("player Alex", "use minecraft:blaze_rod").contains("field_5811"));
        // The pool is written after the first run, and bosses starts a new run that reads it.
        host.write("data/cobblemon/spawn_pool_world/more.json",
                "{\"spawns\": [{\"pokemon\": \"buzzwole\", \"condition\": {\"key_item\": \"minecraft:blaze_rod\"}}]}");
        assertEquals("raidportals:buzzwole_tier_six", host.bosses("player Alex", "use minecraft:blaze_rod"));
    }

    @Test
    void formatTime() {
        assertEquals("1 s", PortalEvents.formatTime(0));
        // 7205 ticks are 360.25 s, shown as 6 min 1 s, so part of a second counts up; zero still
        // shows 1 s.
        assertEquals("6 min 1 s", PortalEvents.formatTime(7205));
    }
}
