/*
 * Runs scripted Host sessions and checks how portals close and who may use them. The cases cover
 * closing when the lifetime ends, closing by a hit, refusals of private portals under the default
 * and claims access modes, Access.mayUse called directly, and whether a saved portal's NBT matches
 * the portal on the next tick. Each test builds its own Host and sets the config JSON before it
 * runs any command. Results come either from the transcript text that run returns or from the
 * portal entities that portals lists for a level.
 */
package io.github.callenor.raidportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.UUID;

import io.github.callenor.raidportals.access.Access;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Issue 7: lifetime and closing, hits, private portals, and portals across a restart. */
class LifetimeTest {

    @Test
    void portalClosesWhenItsLifetimeEndsUnlessARaidRuns() {
        Host host = new Host().config("{\"lifetime_ticks\": 100}");
        // With lifetime_ticks 100, the close particles and sound are printed in the tick 100
        // block. Removal is printed only in the final tick 1 block, after 229 further ticks, so
        // the closing phase lasts 230 ticks.
        String out = host.run("player Alex op", "/raidportals spawn charizard", "tick 100", "tick 229", "tick 1");
        assertTrue(out.contains("> tick 100\nportal close particles at 0, 65, 3\nsound portal close at 0, 63, 3\n"), out);
        assertTrue(out.contains("> tick 1\nremoved raidportals:raid_portal"), out);
        Host raid = new Host().config("{\"lifetime_ticks\": 100}");
        // The click starts a raid. After 500 ticks, far past the 100-tick lifetime, the portal is
        // still not closing and reports at most 200 ticks left.
        raid.run("player Alex op", "/raidportals spawn charizard", "click", "tick 500");
        assertFalse(raid.portals("minecraft:overworld").get(0).isClosing());
        assertTrue(raid.portals("minecraft:overworld").get(0).getTicksLeft() <= 200);
    }

    @Test
    void hitClosesOnlyWhenPlayersMayDelete() {
        Host keep = new Host();
        // Without allow_player_delete the hit is still reported as handled, but the portal stays
        // open. The next Host turns the flag on and the same hit starts closing.
        assertTrue(keep.run("player Alex op", "/raidportals spawn", "hit").contains(": handled"));
        assertFalse(keep.portals("minecraft:overworld").get(0).isClosing());
        Host delete = new Host().config("{\"allow_player_delete\": true}");
        delete.run("player Alex op", "/raidportals spawn", "hit");
        assertTrue(delete.portals("minecraft:overworld").get(0).isClosing());
    }

    @Test
    void privatePortalsRefuseOthersButNotAlliesUnderClaims() {
        String[] lines = {"player Alex op", "/raidportals spawn charizard", "player Bob", "click", "player Steve", "click",
                "player Sam", "click", "player Robin", "click"};
        String owner = new Host().run(lines);
        // Under the default access mode each of the four non-owners is refused, so the message
        // occurs exactly four times.
        assertEquals(4, owner.split("This portal is private").length - 1, owner);
        // Under claims, the Host's team and claim data give four different outcomes: Bob is still
        // refused, Steve gets a screen, and Sam and Robin become join requests.
        String claims = new Host().config("{\"portal_access\": \"claims\"}").run(lines);
        assertTrue(claims.contains("[Bob action bar] This portal is private") && claims.contains("[Steve screen]")
                && claims.contains("Sam wants to join") && claims.contains("Robin wants to join"), claims);
        // A team file whose owner is a number gives no alliance, so Steve, let in under claims
        // above, is refused here.
        String broken = new Host().config("{\"portal_access\": \"claims\"}").write("ftb_teams.json", "[{\"owner\": 5}]")
                .run("player Alex op", "/raidportals spawn charizard", "player Steve", "click");
        assertTrue(broken.contains("[Steve action bar] This portal is private"), broken);
        // A natural portal has no owner, so a stranger's click is not refused as private. The 3 to
        // 4 block distances keep the spot close to Alex.
        String natural = new Host().config("{\"min_distance\": 3, \"max_distance\": 4}").run("player Alex op",
                "/raidportals spawn natural", "player Bob", "click");
        assertFalse(natural.contains("This portal is private"), natural);
    }

    @Test
    void accessRules() {
        // Claims mode with ops_bypass. Running "player Alex" first creates the server and levels
        // that the direct Access.mayUse calls below need.
        Host host = new Host().config("{\"portal_access\": \"claims\", \"ops_bypass\": true}");
        host.run("player Alex");
        var level = host.console.server().level("minecraft:overworld");
        class_3222 bob = new class_3222(level, "Bob");
        UUID alex = class_3222.idOf("Alex");
        class_2338 here = new class_2338(0, 64, 0);
        // With the flag false Bob is let in even though Alex owns the portal. With it true, a null
        // owner still lets him in, but Alex as owner shuts him out.
        assertTrue(Access.mayUse(bob, false, alex, here));
        assertTrue(Access.mayUse(bob, true, null, here));
        assertFalse(Access.mayUse(bob, true, alex, here));
        // Op level 2 lets Bob in because ops_bypass is on. Robin is let in at the origin but not
        // at x 70, so an ally's access depends on the position.
        bob.opLevel = 2;
        assertTrue(Access.mayUse(bob, true, alex, here));
        assertTrue(Access.mayUse(new class_3222(level, "Robin"), true, alex, here));
        assertFalse(Access.mayUse(new class_3222(level, "Robin"), true, alex, new class_2338(70, 64, 0)));
    }

    @Test
    void portalsComeBackAfterARestart() throws Exception {
        Host host = new Host().config("{\"lifetime_ticks\": 1000}");
        // The first portal is entered and won, giving one clear. The second portal is a generated
        // tier-five Pikachu opened at x 20.5; the tick 40 at the end lets the session settle
        // before the save.
        host.run("player Alex op", "/raidportals spawn charizard", "click", "win", "goto 20.5 64 0.5", "/raidportals spawn pikachu 5 fire level=70",
                "goto 0.5 64 0.5", "tick 40");
        RaidPortalEntity before = host.portals("minecraft:overworld").get(1);
        // The second portal, index 1, has its NBT written before the next tick so it can be
        // compared with what comes back.
        class_2487 saved = before.method_5647(new class_2487());
        host.run("tick 1");
        RaidPortalEntity after = host.portals("minecraft:overworld").get(1);
        assertEquals("raidportals:pikachu_tier_five", String.valueOf(after.getBossId()));
        // The portal after the tick writes the same compound, apart from the quote marks stripped
        // here, and has spent exactly one tick.
        assertEquals(saved.toString(), after.method_5647(new class_2487()).toString().replace("\"", ""));
        assertEquals(before.getTicksLeft() - 1, after.getTicksLeft());
        // The clear earned before the save is still counted on the first portal's host compound.
        assertEquals(1, host.portals("minecraft:overworld").get(0).method_5647(new class_2487()).method_10562("host").method_10550("clears"));
        assertTrue(host.run("player Alex", "tick 1", "click").contains("Alex teleported to the raid"));
        // After the boss file of the first portal is deleted, the next tick removes a portal.
        Files.delete(host.world.resolve("raid_bosses/cobblemonraiddens/charizard.json"));
        assertTrue(host.run("tick 1").contains("removed raidportals:raid_portal"));
    }
}
