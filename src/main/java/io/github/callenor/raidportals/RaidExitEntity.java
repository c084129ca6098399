/*
 * Places and runs a stationary exit portal entity in the raid dimension. scheduleInstall queues
 * many calls to install at growing delays. Each call looks up the host's raid region and returns
 * early while the region or dimension is missing, the centre fails the level check, or an exit
 * already stands near the centre. Otherwise it replaces the raid home block nearest the centre
 * with this entity, turned toward the boss and given the palette. The palette lives in three
 * synced integer fields seeded with the wormhole colours, and the tick removes the entity once the
 * level has no players.
 */
package io.github.callenor.raidportals;

import com.mojang.logging.LogUtils;
import com.necro.raid.dens.common.blocks.ModBlocks;
import com.necro.raid.dens.common.dimensions.ModDimensions;
import com.necro.raid.dens.common.raids.helpers.RaidRegionHelper;
import com.necro.raid.dens.common.util.IRaidTeleporter;
import com.necro.raid.dens.common.util.RaidUtils;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3619;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The portal placed in the raid dimension in place of the raid home crystal. It stands still and
 * takes the wormhole look unless another palette is set. Right click sends the player back home,
 * and it removes itself once nobody is left in the raid dimension.
 */
public class RaidExitEntity extends class_1297 implements PortalShape, GeoEntity {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The three integer fields hold the palette colours, so getPalette reads back what setPalette
     * wrote; method_5693 registers them with their defaults.
     */
    private static final class_2940<Integer> MAIN =
            class_2945.method_12791(RaidExitEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> SECOND =
            class_2945.method_12791(RaidExitEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> GLOW =
            class_2945.method_12791(RaidExitEntity.class, class_2943.field_13327);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * This is the half-width of the search cube around the centre, so 9 by 9 by 9 = 729 positions
     * are checked.
     */
    private static final int SEARCH_RADIUS = 4;

    public RaidExitEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
    }

    @Override
    public PortalPalette getPalette() {
        // Builds a new palette on each call from the current field values.
        return new PortalPalette(
                this.field_6011.method_12789(MAIN), this.field_6011.method_12789(SECOND), this.field_6011.method_12789(GLOW));
    }

    public void setPalette(PortalPalette palette) {
        this.field_6011.method_12778(MAIN, palette.main());
        this.field_6011.method_12778(SECOND, palette.second());
        this.field_6011.method_12778(GLOW, palette.glow());
    }

    @Override
    public int getTier() {
        return 1;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(PortalLook.controller(this));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    @Override
    public class_243 portalNormal() {
        // Builds the normal from the two rotation angles stored on the entity, which install sets
        // from rotationToward.
        return this.method_5631(this.method_36455(), this.method_36454());
    }

    @Override
    public float portalScale() {
        return 1F;
    }

    /**
     * Plans the placement of the exit portal once the raid dimension is ready. The function retries
     * every so often and gives up after half a minute.
     */
    public static void scheduleInstall(MinecraftServer server, UUID host, PortalPalette palette) {
        // The delays run 2, 10, 18, 26, 34, then 42 (34 is still below 40, so it adds 8), then 52
        // up to 592 in steps of 10, for 61 attempts in all; 602 ends the loop.
        for (int delay = 2; delay <= 600; delay += delay < 40 ? 8 : 10) {
            // The loop variable changes, so it is copied into an effectively final local that the
            // lambda can capture.
            int attempt = delay;
            Scheduler.later(delay, () -> install(server, host, palette, attempt));
        }
    }

    private static void install(MinecraftServer server, UUID host, PortalPalette palette, int attempt) {
        var region = RaidRegionHelper.getRegion(host);
        var raidLevel = ModDimensions.getRaidDimension(server);
        // Attempts keep running after a success; the existing-exit check below keeps them from
        // placing a second portal.
        if (region == null || raidLevel == null) {
            return;
        }
        var centre = region.centre();
        if (!raidLevel.method_8477(centre)) {
            return;
        }
        // The box is the centre block grown by 5 in each direction; any exit found there means an
        // earlier attempt already placed one.
        if (!raidLevel
                .method_18467(RaidExitEntity.class, new class_238(centre).method_1014(5D))
                .isEmpty()) {
            return;
        }

        class_2338 crystal = null;
        for (class_2338 at : class_2338.method_10097(
                centre.method_10069(-SEARCH_RADIUS, -SEARCH_RADIUS, -SEARCH_RADIUS),
                centre.method_10069(SEARCH_RADIUS, SEARCH_RADIUS, SEARCH_RADIUS))) {
            if (raidLevel.method_8320(at).method_27852(ModBlocks.INSTANCE.getRaidHomeBlock())) {
                // Keeps the match with the smallest squared distance to the centre; the strict
                // comparison means a tie keeps the position found first.
                if (crystal == null || at.method_10262(centre) < crystal.method_10262(centre)) {
                    crystal = at.method_10062();
                }
            }
        }
        // No home block yet, so this attempt returns quietly and a later one can try again.
        if (crystal == null) {
            // Only complain on the last attempt.
            if (attempt >= 590) {
                LOGGER.warn("No raid home crystal found around {} in the raid dimension, the exit portal was not placed",
                        centre.method_23854());
            }
            return;
        }

        // Drop the crystal itself, its place is taken by the entity.
        raidLevel.method_8652(crystal, class_2246.field_10124.method_9564(), 3);

        var exit = new RaidExitEntity(ModEntities.RAID_EXIT.get(), raidLevel);
        // Centres the entity on the block's x and z and keeps its bottom y, e.g. block (10, 64,
        // -3) gives (10.5, 64, -2.5).
        var base = new class_243(crystal.method_10263() + 0.5D, crystal.method_10264(), crystal.method_10260() + 0.5D);
        // Aims from 2 above the base toward 1.6 above the boss position; the two returned angles
        // go into method_5808 as the rotation.
        var facing = PortalShape.rotationToward(base.method_1031(0D, 2D, 0D), region.getBossPos().method_1031(0D, 1.6D, 0D));
        exit.method_5808(base.field_1352, base.field_1351, base.field_1350, facing[0], facing[1]);
        exit.setPalette(palette);
        raidLevel.method_8649(exit);
        LOGGER.info("Exit portal placed at {} in the raid dimension", crystal.method_23854());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only the server side checks for removal.
        if (this.method_37908().field_9236) return;
        if (this.method_37908() instanceof class_3218 level) {
            // Nobody left in the raid dimension, the run is over and there is nothing to return to.
            if (level.method_8510() % 40L == 0L && level.method_18456().isEmpty()) {
                this.method_31472();
            }
        }
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // The client reports success without acting, and the server does the return home.
        if (this.method_37908().field_9236) {
            return class_1269.field_5812;
        }
        // Only a server player inside a raid dimension is sent home; any other case returns
        // field_5811.
        if (player instanceof class_3222 serverPlayer && RaidUtils.isRaidDimension(this.method_37908())) {
            ((IRaidTeleporter) serverPlayer).crd_returnHome();
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Override
    public boolean method_5698(class_1297 attacker) {
        return true;
    }

    @Override
    public boolean method_31746() {
        return false;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Rejects every damage source and amount.
        return false;
    }

    // Only damage that bypasses invulnerability can reach it.
    @Override
    public boolean method_5679(class_1282 source) {
        return !source.method_48789(class_8103.field_42242);
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public boolean method_49108() {
        return false;
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public void method_5697(class_1297 entity) {}

    @Override
    public void method_5762(double x, double y, double z) {}

    @Override
    public class_3619 method_5657() {
        return class_3619.field_15975;
    }

    @Override
    public boolean method_5696() {
        return true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // An exit that never gets setPalette keeps the wormhole colours set here.
        builder.method_56912(MAIN, PortalPalette.WORMHOLE.main());
        builder.method_56912(SECOND, PortalPalette.WORMHOLE.second());
        builder.method_56912(GLOW, PortalPalette.WORMHOLE.glow());
    }

    /**
     * Both tag methods are empty, so the palette is neither written to nor read from the tag, and
     * a rebuilt entity starts from the defaults.
     */
    @Override
    protected void method_5749(class_2487 tag) {}

    @Override
    protected void method_5652(class_2487 tag) {}
}
