/*
 * Checks the client-side drawing that the Host's look command reports. The cases cover which
 * wormhole model and animation each tier's portal uses, its render layers, recoloured texture
 * files, glow strength by the light of the place, and the exit portal's renderer. They also check
 * the Jade tooltip lines and, directly, the pure helpers PortalLook.modelFor and
 * PortalShape.rotationToward.
 */
package io.github.callenor.raidportals;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

/** Issue 8: the portal's look on the client, and its Jade tooltip. */
class LookTest {

    /**
     * The tier's model number and ".geo.json" are appended to this prefix in each check below.
     */
    private static final String MODEL = "model raidportals:geo/entity/wormhole_";

    @Test
    void lookDrawsTheModelOfTheTier() {
        // Portals are spawned 30 blocks apart so each look sees a fresh portal. The final hit,
        // allowed by allow_player_delete, makes the last look show the close animation.
        String out = new Host().config("{\"allow_player_delete\": true}").run("player Alex op", "/raidportals spawn eevee", "look",
                "goto 30.5 64 0.5", "/raidportals spawn mewtwo 7", "look", "goto 60.5 64 0.5", "/raidportals spawn pikachu 5", "look",
                "hit", "look");
        assertTrue(out.contains(MODEL + "1.geo.json animation animation.ultra_wormhole.idle_calm"), out);
        assertTrue(out.contains(MODEL + "7.geo.json animation animation.ultra_wormhole.idle_surge"), out);
        assertTrue(out.contains(MODEL + "5.geo.json animation animation.ultra_wormhole.idle texture"), out);
        assertTrue(out.contains(MODEL + "5.geo.json animation animation.ultra_wormhole.close"), out);
        // Over the four looks the eyes layer is drawn every time, but the translucent layer only
        // three times.
        assertEquals(3, out.split("layer pass entity_translucent").length - 1, out);
        assertEquals(4, out.split("layer pass eyes").length - 1, out);
    }

    @Test
    void texturesAreRecolouredOncePerModelAndColour() throws Exception {
        Host host = new Host();
        String out = host.run("player Alex op", "/raidportals spawn eevee 2 #3070c0", "look", "look");
        // Two looks at the same tier-two portal with colour #3070c0 write the recoloured texture
        // file only once.
        assertEquals(1, out.split("texture raidportals:portal/base_1_3070c0 written").length - 1, out);
        BufferedImage image = ImageIO.read(new File(host.world.resolve("textures/raidportals/portal/base_1_3070c0.png").toString()));
        // The corner pixel of the written PNG pins the exact colour the recolouring produces.
        assertEquals(0xFF163256, image.getRGB(0, 0));
    }

    @Test
    void darkPlacesGlowMoreAndTheExitDrawsTheSameWay() {
        String out = new Host().run("player Alex op", "/raidportals spawn charizard", "look", "goto 0.5 64 0.5 minecraft:the_nether",
                "/raidportals spawn charizard", "look", "goto 0.5 64 0.5 minecraft:overworld", "click", "tick 40", "look");
        // The overworld look, followed directly by the goto, draws the glow at alpha 13, while the
        // nether portal draws it at alpha 128.
        assertTrue(out.contains("eyes raidportals:portal/glow_1_e07020 bones 1 alpha 13\n> goto"), out);
        assertTrue(out.contains("eyes raidportals:portal/glow_1_e07020 bones 1 alpha 128"), out);
        // The exit portal in the raid dimension is drawn with the same tier-1 wormhole model as
        // the portal.
        assertTrue(out.contains("render raidportals:raid_exit " + MODEL + "1.geo.json"), out);
    }

    @Test
    void jadeShowsTheBossAndTheStatus() {
        String out = new Host().run("player Alex op", "/raidportals spawn squirtle", "click", "player Steve", "look",
                "player Alex", "goto 30.5 64 0.5 minecraft:overworld", "/raidportals spawn pikachu 5", "look",
                "goto 60.5 64 0.5", "/raidportals spawn mewtwo", "look", "goto 90.5 64 0.5", "/raidportals spawn gengar", "look");
        // For a portal with one player already inside, the tooltip shows an icon, the type, the
        // name, the style and stars, then the player count and the time left, then the catch
        // rules.
        assertTrue(out.contains("jade icon: [item cobblemon:pokemon_item[Squirtle] x1] (x1.5)\n  jade  [type icon water]Squirtle | Default | ★\n"
                + "  jade Players: 1 | closes in 05:00\n  jade Catch rate: 50% | Max catches: 3 (x0.5)"), out);
        assertTrue(out.contains("jade Pikachu | ★★★★★\n  jade closes in 05:00\n"), out);
        assertTrue(out.contains("jade Mewtwo | Terastal | ★★★★★★★\n"), out);
        // Gengar's portal must say it cannot be caught, in either of two wordings.
        assertTrue(out.contains("jade Not catchable (x0.5)") || out.contains("not catchable"), out);
    }

    @Test
    void lookRules() {
        // modelFor maps tier 4 to model 1 and tier 6 to model 6.
        assertEquals(1, PortalLook.modelFor(4));
        assertEquals(6, PortalLook.modelFor(6));
        // Identical points give a zero rotation.
        assertArrayEquals(new float[] {0f, 0f}, PortalShape.rotationToward(new class_243(1, 2, 3), new class_243(1, 2, 3)));
        float[] level = PortalShape.rotationToward(new class_243(0, 0, 0), new class_243(0, 0, 5));
        // A level target 5 blocks along z gives yaw 0 and the minimum upward pitch, negated. A
        // target 50 up is clamped to the maximum.
        assertEquals(0f, level[0], 1e-4);
        assertEquals(-PortalShape.MIN_UP, level[1], 1e-4);
        assertEquals(-PortalShape.MAX_UP, PortalShape.rotationToward(new class_243(0, 0, 0), new class_243(0, 50, 1))[1], 1e-4);
        // A target far below gives a pitch above 80, and a target along negative x gives yaw 90.
        assertTrue(PortalShape.rotationToward(new class_243(0, 0, 0), new class_243(0, -30, 3))[1] > 80);
        assertEquals(90f, PortalShape.rotationToward(new class_243(0, 0, 0), new class_243(-5, 0, 0))[0], 1e-4);
    }
}
