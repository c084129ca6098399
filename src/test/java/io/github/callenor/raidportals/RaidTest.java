/*
 * Runs raids through a portal end to end. The cases cover a click starting the raid and placing an
 * exit portal in the raid dimension, the exit sending the player home, join requests and a player
 * going back in, refusals for a full lobby, an offline host or an earlier clear, key items,
 * entering by walking close, clear counting, and retried exit installs. Most tests read the
 * transcript; exits reads the RaidExitEntity list from the raid dimension.
 */
package io.github.callenor.raidportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.necro.raid.dens.common.registry.RaidRegistry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

/** Issue 6: raids started and joined through a portal, the exit portal, keys and clears. */
class RaidTest {

    /**
     * Everyone may use the portal, so a second player reaches the raid rules instead of being
     * refused as private.
     */
    private static final String OPEN = "{\"portal_access\": \"everyone\"}";

    private static List<RaidExitEntity> exits(Host host) {
        class_3218 raid = host.console.server().level("cobblemonraiddens:raid_dimension");
        // The predicate accepts every entity, so this lists each exit in the raid dimension.
        return raid.method_18198(ModEntities.RAID_EXIT.get(), e -> true);
    }

    @Test
    void clickStartsTheRaidAndTheExitPortalFollows() {
        Host host = new Host();
        // The portal's properties reach the spawned boss, giving level 70, shiny and an hp IV of
        // 31.
        String out = host.run("player Alex op", "/raidportals spawn charizard 3 auto level=70 shiny=true hp_iv=31", "click", "tick 40");
        assertTrue(out.contains("added cobblemon:pokemon at 10000, 64, 8 (Charizard lv 70 shiny ivs hp=31)"), out);
        assertTrue(out.contains("Alex teleported to the raid") && out.contains("[Alex action bar] [Raid] The raid against Charizard has started!"), out);
        // The registered boss keeps level 50, so the portal's properties do not change the
        // registry.
        assertEquals(50, RaidRegistry.getRaidBoss(class_2960.method_60654("cobblemonraiddens:charizard")).getBossProperties().getLevel());
        RaidExitEntity exit = exits(host).get(0);
        // The exit stands 11 blocks on z from the boss at z 8, with yaw 0, on an air block, in the
        // same palette as its portal.
        assertEquals(new class_2338(10000, 64, -3), exit.method_24515());
        assertEquals(host.portals("minecraft:overworld").get(0).getPalette(), exit.getPalette());
        assertEquals(0f, exit.method_36454(), 0.01f);
        assertTrue(host.console.server().level("cobblemonraiddens:raid_dimension").method_8320(exit.method_24515()).method_26215());
    }

    @Test
    void exitBringsThePlayerHomeAndThenGoes() {
        Host host = new Host();
        // The second click uses the exit and sends Alex home to where he clicked. The exit is then
        // removed.
        String out = host.run("player Alex op", "/raidportals spawn charizard", "click", "tick 40", "click", "tick 40");
        assertTrue(out.contains("Alex returned home to 0, 64, 0 in minecraft:overworld"), out);
        assertTrue(exits(host).isEmpty());
        assertTrue(out.contains("removed raidportals:raid_exit"), out);
    }

    @Test
    void secondPlayerIsQueuedAndParticipantsGoBackIn() {
        Host host = new Host().config(OPEN);
        // Alex enters, comes back out and enters again after Steve's request. Steve's click
        // produces a join screen or request shown to Alex. One exit remains and Alex, the first
        // listed player, is in the raid dimension.
        String out = host.run("player Alex op", "/raidportals spawn charizard", "click", "tick 40", "click", "tick 40",
                "player Steve", "click", "player Alex", "click", "tick 40");
        assertTrue(out.contains("[Steve screen] joining") || out.contains("Steve wants to join"), out);
        assertTrue(out.contains("[Alex screen] Steve wants to join your raid"), out);
        assertEquals(1, exits(host).size());
        assertEquals("cobblemonraiddens:raid_dimension", host.console.server().method_3760().method_14571().get(0).method_37908().toString());
    }

    @Test
    void fullLobbyOfflineHostAndClearedPlayersAreRefused() {
        // The tier-three rule limits the lobby to one player, so Steve's click is refused.
        Host host = new Host().config(OPEN).write("raid_tiers.json", "{\"tier_three\": {\"max_players\": 1, \"max_clears\": 3}}");
        String full = host.run("player Alex op", "/raidportals spawn charizard", "click", "player Steve", "click");
        assertTrue(full.contains("[Steve action bar] [Raid] The raid lobby is full."), full);
        Host offline = new Host().config(OPEN);
        offline.run("player Alex op", "/raidportals spawn charizard", "click", "player Steve");
        // Alex is taken off the player list, and more continues the same session so Steve's click
        // finds the host offline.
        offline.console.server().method_3760().method_14571().remove(0);
        String more = offline.more("click");
        assertTrue(more.contains("[Steve action bar] [Raid] The raid host is not online."), more);
        // After Alex wins, clicking the same portal again is refused.
        String cleared = new Host().run("player Alex op", "/raidportals spawn charizard", "click", "win", "click");
        assertTrue(cleared.contains("[Alex action bar] [Raid] You have already cleared this raid."), cleared);
    }

    @Test
    void uniqueAndTierKeys() {
        Host host = new Host().config(OPEN);
        // Gengar needs a diamond: the first click is refused, the click after using one succeeds,
        // and Steve's later click becomes a request to Alex.
        String out = host.run("player Alex op", "/raidportals spawn gengar", "click", "use minecraft:diamond", "click",
                "player Steve", "goto 0 64 0", "click");
        assertTrue(out.contains("[Alex action bar] [Raid] This raid needs a diamond to enter."), out);
        assertTrue(out.contains("holding minecraft:diamond x1\n> click\n") && out.contains("Alex teleported"), out);
        assertTrue(out.contains("[Alex screen] Steve wants to join your raid"), out);
        // Lucario instead needs the generic raid den key.
        String tier = new Host().run("player Alex op", "/raidportals spawn lucario", "click", "use cobblemonraiddens:raid_den_key", "click");
        assertTrue(tier.contains("[Alex action bar] [Raid] This raid needs a raid den key to enter.") && tier.contains("Alex teleported"), tier);
    }

    @Test
    void walkingCloseEntersOnceAndAgainAfterWalkingAway() {
        Host host = new Host().config("{\"enter_when_close\": true}");
        // With enter_when_close, walking from 20 to 5 blocks away enters once. After returning
        // home and walking back out to 20, coming close again enters a second time.
        String out = host.run("player Alex op", "/raidportals spawn charizard", "goto 0.5 64 20", "goto 0.5 64 5", "tick 5",
                "tick 40", "click", "tick 10", "goto 0.5 64 20", "tick 5", "goto 0.5 64 5", "tick 5");
        assertEquals(2, out.split("Alex teleported to the raid").length - 1, out);
        assertEquals(1, out.split("Alex returned home").length - 1, out);
    }

    @Test
    void winCountsClearsAndClosesThePortalAtMaxClears() {
        // With max_clears 2, one win counts one clear and leaves the portal open.
        Host host = new Host().write("raid_tiers.json", "{\"tier_three\": {\"max_clears\": 2}}");
        host.run("player Alex op", "/raidportals spawn charizard", "click", "win", "tick 20");
        RaidPortalEntity portal = host.portals("minecraft:overworld").get(0);
        assertEquals(1, portal.method_5647(new class_2487()).method_10562("host").method_10550("clears"));
        assertFalse(portal.isClosing());
        // With max_clears 1, the win closes the portal. It is removed after the 230-tick closing
        // phase plus one tick.
        String out = new Host().write("raid_tiers.json", "{\"tier_three\": {\"max_clears\": 1}}")
                .run("player Alex op", "/raidportals spawn charizard", "click", "win", "tick 230", "tick 1");
        assertTrue(out.contains("> tick 1\nremoved raidportals:raid_portal"), out);
    }

    @Test
    void exitInstallRetriesWithoutRegionOrCrystalAndPlacesOnce() {
        Host host = new Host();
        String out = host.run("player Alex op", "/raidportals spawn charizard", "click", "tick 600");
        // Even over 600 ticks, only one exit is added.
        assertEquals(1, out.split("added raidportals:raid_exit").length - 1, out);
        exits(host).get(0).method_31472();
        // After the exit is discarded, installs are scheduled for the real raid host's uuid and
        // for a random uuid. Neither places an exit.
        RaidExitEntity.scheduleInstall(host.console.server(), host.portals("minecraft:overworld").get(0)
                .method_5647(new class_2487()).method_10562("host").method_25926("uuid"), PortalPalette.WORMHOLE);
        RaidExitEntity.scheduleInstall(host.console.server(), java.util.UUID.randomUUID(), PortalPalette.WORMHOLE);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured so the failed lookups can be checked. It is restored in the
        // finally block so later tests print normally.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            host.more("tick 600");
        } finally {
            System.setErr(err);
        }
        assertTrue(exits(host).isEmpty());
        String text = log.toString(StandardCharsets.UTF_8);
        // The log must mention the missing crystal and contain no "task failed".
        assertTrue(text.contains("No raid home crystal found") && !text.contains("task failed"), text);
    }
}
