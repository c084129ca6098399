/*
 * Keeps a raid from the raid-dens library open at a spawned portal object. setup stores the boss,
 * palette, lifetime and owner in synced data fields and wraps a raid crystal block state in a
 * PortalRaidHost. method_5773 drives the host on the server, can pull nearby players in, and
 * starts closing once the lifetime runs out with no raid in progress. Player entry runs tryEnter,
 * then handleKey, then startOrJoinRaid, which leads to startRaid or requestJoinRaid. Closing sets
 * CLOSING, tears the raid down once through closeRaid, and discards the portal after
 * PortalLook.CLOSE_TICKS. Saved host data waits in pendingHost until restoreHost rebuilds the
 * host.
 */
package io.github.callenor.raidportals;

import com.necro.raid.dens.common.CobblemonRaidDens;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.data.dimension.RaidRegion;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.UniqueKey;
import com.necro.raid.dens.common.events.RaidEvents;
import com.necro.raid.dens.common.events.RaidJoinEvent;
import com.necro.raid.dens.common.network.RaidDenNetworkMessages;
import com.necro.raid.dens.common.raids.RaidInstance;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;
import com.necro.raid.dens.common.raids.helpers.RaidJoinHelper;
import com.necro.raid.dens.common.raids.helpers.RaidRegionHelper;
import com.necro.raid.dens.common.registry.RaidDenRegistry;
import com.necro.raid.dens.common.registry.RaidRegistry;
import com.necro.raid.dens.common.util.ComponentUtils;
import com.necro.raid.dens.common.util.RaidUtils;

import io.github.callenor.raidportals.access.Access;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3619;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Every PortalShape value (normal, scale, palette, tier, closing) is read from synced data or
 * rotation, not from the host, so it still works when host is null, such as after loading or while
 * closing.
 */
public class RaidPortalEntity extends class_1297 implements PortalShape, GeoEntity {

    /**
     * MAIN, SECOND and GLOW hold the three PortalPalette components; defaults come from
     * method_5693, and setup and method_5749 overwrite them.
     */
    private static final class_2940<Integer> MAIN = class_2945.method_12791(RaidPortalEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> SECOND = class_2945.method_12791(RaidPortalEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> GLOW = class_2945.method_12791(RaidPortalEntity.class, class_2943.field_13327);
    /**
     * RARITY and TIER are stored raw; the getters clamp them on every read, so out-of-range saved
     * values stay harmless.
     */
    private static final class_2940<Integer> RARITY = class_2945.method_12791(RaidPortalEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> TIER = class_2945.method_12791(RaidPortalEntity.class, class_2943.field_13327);
    /**
     * SCALE is a float multiplier; enterWhenClose also multiplies the entry reach by it.
     */
    private static final class_2940<Float> SCALE = class_2945.method_12791(RaidPortalEntity.class, class_2943.field_13320);
    /**
     * Once CLOSING is true, method_5773 only counts closingTicks and never runs the host again.
     */
    private static final class_2940<Boolean> CLOSING = class_2945.method_12791(RaidPortalEntity.class, class_2943.field_13323);
    /**
     * The boss id is kept as a string; the empty default stands for no boss, and getBossId turns
     * it into null.
     */
    private static final class_2940<String> BOSS = class_2945.method_12791(RaidPortalEntity.class, class_2943.field_13326);

    /**
     * createHost resolves this id through the block registry to build the host's crystal block
     * state.
     */
    private static final class_2960 CRYSTAL_ID = class_2960.method_60655("cobblemonraiddens", "raid_crystal_block");

    /**
     * Null until setup or restoreHost runs; closeRaid nulls it before tearing down, so a second
     * close does nothing.
     */
    @Nullable private PortalRaidHost host;
    /**
     * Host tag read by method_5749 and held until restoreHost applies it; method_5652 writes it
     * back unchanged if a save comes first, so it is not lost.
     */
    @Nullable private class_2487 pendingHost;
    /**
     * Used by Access.mayUse together with restricted; it is only saved when not null.
     */
    @Nullable private UUID owner;
    /**
     * Handed to the PortalRaidHost constructor each time a host is built, including on restore.
     */
    @Nullable private String pokemonProps;
    /**
     * Absolute level time from method_8510, not a countdown; method_5773 checks it only every 20
     * units.
     */
    private long expiresAt;
    /**
     * Set by the callback passed to PortalRaidHost; the next method_5773 call sees it and starts
     * closing.
     */
    private boolean closed;
    /**
     * Counts up to PortalLook.CLOSE_TICKS once closing has begun; it is not saved.
     */
    private int closingTicks;
    /**
     * When true, Access.mayUse checks entry against owner; it is saved and loaded.
     */
    private boolean restricted;

    /** Players that already triggered proximity entry; cleared once they move well away. */
    private final Set<UUID> blocked = new HashSet<>();

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public RaidPortalEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
    }

    /** Typed rarity accessor (clamped). */
    public int getRarityLevel() {
        // For example, a stored 7 reads as 4 and a stored -1 reads as 0.
        return Math.max(0, Math.min(4, this.field_6011.method_12789(RARITY)));
    }

    /** Boss tier, clamped to 1–7. */
    @Override
    public int getTier() {
        // A stored 0 reads as 1 and 9 as 7; method_5749 already raises loaded values below 1.
        return Math.max(1, Math.min(7, this.field_6011.method_12789(TIER)));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Registers a single controller built by PortalLook for this portal.
        controllers.add(PortalLook.controller(this));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public boolean isClosing() {
        return this.field_6011.method_12789(CLOSING);
    }

    private void startClosing() {
        // The guard keeps the flag write and closeRaid to one run, even though attacks, expiry and
        // the host callback can all reach this.
        if (isClosing()) return;
        this.field_6011.method_12778(CLOSING, true);
        closeRaid();
    }

    @Override
    public class_243 portalNormal() {
        return this.method_5631(this.method_36455(), this.method_36454());
    }

    @Override
    public float portalScale() {
        return this.field_6011.method_12789(SCALE);
    }

    @Override
    public PortalPalette getPalette() {
        return new PortalPalette(this.field_6011.method_12789(MAIN),
                this.field_6011.method_12789(SECOND), this.field_6011.method_12789(GLOW));
    }

    @Nullable
    public class_2960 getBossId() {
        String raw = this.field_6011.method_12789(BOSS);
        // Maps the empty default to null, so callers can tell that no boss was ever set.
        return raw.isEmpty() ? null : class_2960.method_12829(raw);
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    public int getPlayerCount() {
        // Reports 0 while no host exists, for example before restore or after close.
        return host == null ? 0 : host.getPlayerCount();
    }

    public long getTicksLeft() {
        // Clamped at 0; with expiresAt 1000 and level time 1200 this returns 0, not -200.
        return Math.max(0L, expiresAt - this.method_37908().method_8510());
    }

    /** Creates the backing raid host. Returns false if the boss is unavailable. */
    public boolean setup(class_3218 level, class_2960 bossId, PortalPalette palette, int lifetimeTicks,
                         @Nullable UUID owner, @Nullable String pokemonProps, int rarityLevel) {
        // Fails before changing any state, so a false result leaves the portal in its defaults.
        RaidBoss boss = RaidRegistry.getRaidBoss(bossId);
        if (boss == null) {
            return false;
        }
        this.owner = owner;
        this.pokemonProps = pokemonProps;
        // Turns the relative lifetime into an absolute deadline; for example, time 5000 plus 2400
        // gives 7400.
        this.expiresAt = level.method_8510() + lifetimeTicks;
        this.field_6011.method_12778(MAIN, palette.main());
        this.field_6011.method_12778(SECOND, palette.second());
        this.field_6011.method_12778(GLOW, palette.glow());
        this.field_6011.method_12778(BOSS, bossId.toString());
        this.field_6011.method_12778(RARITY, rarityLevel);
        // Converts the boss's tier to a number through Names.of and PortalSpec.tierNumber; the
        // same number drives the size below.
        int tier = PortalSpec.tierNumber(Names.of(boss.getTier()));
        this.field_6011.method_12778(TIER, tier);
        // Size grows gently with boss tier, plus a little per-portal variety.
        this.field_6011.method_12778(SCALE,
                0.88f + 0.09f * (tier - 1) + (this.field_5974.method_43057() - 0.5f) * 0.08f);

        // The host is built only after the boss lookup succeeded, then the boss and the current
        // time are recorded on it.
        host = createHost(level, boss);
        host.setRaidBoss(bossId, level.method_8510());
        return true;
    }

    private PortalRaidHost createHost(class_3218 level, RaidBoss boss) {
        // The crystal state carries the boss tier and type, is active, and cannot reset; tryEnter
        // later reads RAID_TIER back from it.
        class_2248 crystal = class_7923.field_41175.method_10223(CRYSTAL_ID);
        class_2680 state = crystal.method_9564()
                .method_11657(RaidCrystalBlock.RAID_TIER, boss.getTier())
                .method_11657(RaidCrystalBlock.RAID_TYPE, boss.getType())
                .method_11657(RaidCrystalBlock.ACTIVE, true)
                .method_11657(RaidCrystalBlock.CAN_RESET, false);
        // The callback only sets closed; the teardown itself happens in the next method_5773 call,
        // not inside the host.
        PortalRaidHost host = new PortalRaidHost(this.method_24515(), state, pokemonProps, () -> closed = true);
        // HostAccess.setLevel attaches the level to the new host; both setup and restoreHost go
        // through here.
        HostAccess.setLevel(host, level);
        return host;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // All portal logic runs only when the level's field_9236 is false and it is a class_3218.
        if (this.method_37908().field_9236) return;
        if (!(this.method_37908() instanceof class_3218 level)) return;

        if (isClosing()) {
            // closingTicks is not saved, so after a reload a closing portal counts its close ticks
            // again from 0.
            if (++closingTicks >= PortalLook.CLOSE_TICKS) {
                this.method_31472();
            }
            return;
        }

        // After loading, host is null, so the first call rebuilds it from BOSS and pendingHost;
        // with no boss the portal is discarded.
        if (host == null && !restoreHost(level)) {
            this.method_31472(); // boss missing: nothing to host
            return;
        }
        if (closed) {
            startClosing();
            return;
        }

        // If the boss is no longer registered, discard instead of running a dead host.
        class_2960 bossId = getBossId();
        // Checked on every call: a boss id that is neither registered nor rebuilt by
        // GeneratedBosses.ensureFromId discards the portal.
        if (bossId == null || (!RaidRegistry.exists(bossId) && GeneratedBosses.ensureFromId(bossId) == null)) {
            this.method_31472();
            return;
        }

        // The host is ticked with the portal's current block position and its own crystal state.
        host.tick(level, this.method_24515(), HostAccess.state(host));
        // Proximity entry runs before the 20-unit gate, but it has its own 5-unit gate.
        enterWhenClose(level);

        // Expiry and ambient sound run only at multiples of 20, so closing can start up to 19
        // units after expiresAt.
        if (level.method_8510() % 20L != 0L) return;

        if (level.method_8510() >= expiresAt) {
            if (!host.isInProgress()) {
                level.method_14199(class_2398.field_11203, this.method_23317(), this.method_23318() + 2.0,
                        this.method_23321(), 30, 0.6, 0.8, 0.6, 0.05);
                level.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15256, 0.5f, 0.6f);
                startClosing();
                return;
            }
            // For example, expiry found at 5000 with a raid in progress moves the deadline to
            // 5200, and this repeats until no raid is running.
            expiresAt = level.method_8510() + 200; // a raid is live — grant time to finish
        }
        // Only reached at multiples of 20, so this sound plays on every fifth pass.
        if (level.method_8510() % 100L == 0L) {
            level.method_8396(null, this.method_24515(), class_3417.field_15045, class_3419.field_15256, 0.3f, 1.8f);
        }
    }

    /** Opt-in proximity entry: players within reach enter once, and again only after moving away. */
    private void enterWhenClose(class_3218 level) {
        // Off unless PortalConfig.ENTER_WHEN_CLOSE is set, and runs only at level times divisible
        // by 5.
        if (!PortalConfig.ENTER_WHEN_CLOSE.get() || level.method_8510() % 5L != 0L) return;
        class_243 center = PortalEffects.center(this);
        // With ENTER_DISTANCE 2 and scale 1.2, reach is 2.4: entry at squared distance ≤ 5.76,
        // reset beyond (4.4)² = 19.36.
        double reach = PortalConfig.ENTER_DISTANCE.get() * portalScale();
        // Loops over a copy of the player list, so players entering and moving out during the loop
        // do not disturb it.
        for (class_3222 player : new ArrayList<>(level.method_18456())) {
            // Spectators, dead players and players refused by Access are skipped and keep their
            // blocked state.
            if (player.method_7325() || !player.method_5805() || !mayUse(player)) continue;
            double distance = player.method_5829().method_49271(center);
            // Between reach and reach + 2 nothing changes, so a player standing at the edge is not
            // entered over and over.
            if (distance > (reach + 2.0) * (reach + 2.0)) {
                blocked.remove(player.method_5667());
            } else if (distance <= reach * reach && blocked.add(player.method_5667())) {
                tryEnter(player, class_1268.field_5808);
            }
        }
    }

    private boolean restoreHost(class_3218 level) {
        class_2960 bossId = getBossId();
        // Generated bosses may be missing from the registry after a reload; ensureFromId is asked
        // to rebuild them first.
        if (bossId != null && !RaidRegistry.exists(bossId)) {
            GeneratedBosses.ensureFromId(bossId);
        }
        RaidBoss boss = bossId == null ? null : RaidRegistry.getRaidBoss(bossId);
        if (boss == null) return false;
        host = createHost(level, boss);
        // Saved raid state is loaded into the fresh host so the running raid carries on.
        if (pendingHost != null) {
            HostAccess.load(host, pendingHost, level.method_30349());
        }
        // Cleared so the tag is not applied again; from here on method_5652 saves from the live
        // host.
        pendingHost = null;
        return true;
    }

    // ---- interaction ---------------------------------------------------------

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Does nothing when field_9236 is set; entry is handled only on the server side.
        if (this.method_37908().field_9236) return class_1269.field_5812;
        if (player instanceof class_3222 serverPlayer) {
            class_1269 result = tryEnter(serverPlayer, hand);
            // After a successful manual entry the player counts as blocked, so proximity entry
            // waits until they have moved away.
            if (result.method_23665()) blocked.add(serverPlayer.method_5667());
            return result;
        }
        return class_1269.field_5811;
    }

    /** Private portal: entry is checked by Access against the owner. */
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    private boolean mayUse(class_3222 player) {
        return Access.mayUse(player, restricted, owner, this.method_24515());
    }

    private class_1269 tryEnter(class_3222 player, class_1268 hand) {
        // Returns field_5811 without a message while no host exists, such as during closing or
        // before restore.
        if (host == null) return class_1269.field_5811;
        if (!mayUse(player)) {
            player.method_7353(class_2561.method_43471("message.raidportals.private"), true);
            return class_1269.field_5814;
        }
        RaidBoss boss = host.getRaidBoss();
        if (boss == null) return class_1269.field_5814;

        class_1799 stack = player.method_5998(hand);
        // Players already in this raid enter without a key; otherwise a key is needed
        // unless the lobby is open.
        boolean participating = RaidRegionHelper.getRegion(host.getUuid()) != null
                && host.isPlayerParticipating(player);
        // A key is needed unless the player is participating or the lobby is open, and only if the
        // boss has a unique key or the crystal's tier config requires one.
        boolean needsKey = !participating
                && (!host.isOpen() && (!boss.getKey().isEmpty()
                        || CobblemonRaidDens.TIER_CONFIG.get(HostAccess.state(host)
                                .method_11654(RaidCrystalBlock.RAID_TIER)).requiresKey()));
        if (!needsKey) {
            return startOrJoinRaid(player, null) ? class_1269.field_5812 : class_1269.field_5814;
        }

        // handleKey only checks the held item; the stack is not changed until the start or join
        // succeeds.
        if (!handleKey(player, stack)) return class_1269.field_5814;
        boolean success = startOrJoinRaid(player, stack);
        if (success) {
            // The key is used up only after the start or join succeeded. Only then does a matching
            // unique key open the lobby for everyone, unless the tier config requires each player
            // to hold one.
            stack.method_57008(1, player);
            if (!boss.getKey().isEmpty()
                    && !CobblemonRaidDens.TIER_CONFIG.get(boss.getTier()).allRequireUniqueKey()) {
                host.setOpen();
            }
        }
        return success ? class_1269.field_21466 : class_1269.field_5814;
    }

    /**
     * If there's no live raid, start it and become the host; if there is one, queue
     * and send a join request to the host; participants are teleported straight in.
     */
    private boolean startOrJoinRaid(class_3222 player, @Nullable class_1799 key) {
        PortalRaidHost host = this.host;
        MinecraftServer server = player.method_5682();
        if (host == null || server == null) return false;
        // Refuses when the host is at its clear limit, or when it is neither in progress nor idle.
        if (host.isAtMaxClears() || (!host.isInProgress() && !host.isIdle())) {
            player.method_7353(ComponentUtils.getSystemMessage("message.cobblemonraiddens.raid.is_not_active"), true);
            return false;
        }
        if (RaidHelper.hasClearedRaid(host.getUuid(), player)) {
            player.method_7353(ComponentUtils.getSystemMessage("message.cobblemonraiddens.raid.player_cleared"), true);
            return false;
        }
        RaidRegion region = RaidRegionHelper.getRegion(host.getUuid());
        // Rejoin path: no queue or key, and the player is sent straight into the existing region.
        if (region != null && host.isPlayerParticipating(player)) {
            // Already in this raid: send them straight to the arena.
            RaidDenNetworkMessages.JOIN_RAID
                    .accept(player, true);
            RaidUtils.teleportPlayerToRaid(player, server, region);
            // Restore aspects and the exit portal directly.
            host.syncAspects(player);
            // The exit portal is scheduled with this portal's palette on both the rejoin and the
            // start path.
            RaidExitEntity.scheduleInstall(server, host.getUuid(), getPalette());
            return true;
        }
        // A player already participating or queued anywhere is refused silently.
        if (RaidJoinHelper.isParticipatingOrInQueue(player, true)) {
            return false;
        }
        if (!host.isInProgress()) {
            return startRaid(player);
        }
        // Only joins into a running raid check the lobby limit; a fresh start cannot be full.
        if (host.isFull()) {
            player.method_7353(ComponentUtils.getSystemMessage("message.cobblemonraiddens.raid.lobby_is_full"), true);
            return false;
        }
        return requestJoinRaid(player, key);
    }

    /**
     * Starts a new raid at this portal: a den region is created for the boss
     * structure, the boss is spawned, this player becomes the raid host and is
     * teleported in.
     */
    private boolean startRaid(class_3222 player) {
        PortalRaidHost host = this.host;
        MinecraftServer server = player.method_5682();
        if (host == null || server == null || host.getRaidBoss() == null) return false;
        class_5819 random = player.method_37908().method_8409();
        class_2960 structure =
                host.getRaidBoss().getRandomDen(random);
        RaidRegion region = RaidRegionHelper.createRegion(host.getUuid(), structure, random);
        // The boss spawns with the structure's scale modifier; failing either step runs
        // failRaidStart, which closes the host's raid.
        if (region == null || !host.spawnRaidBoss(player.method_5667(),
                RaidDenRegistry.getScaleModifier(structure))) {
            failRaidStart(player);
            return false;
        }
        // A listener on RAID_JOIN can stop the start; that also runs failRaidStart.
        if (!RaidEvents.RAID_JOIN.postWithResult(new RaidJoinEvent(player, true, host.getRaidBoss()))) {
            failRaidStart(player);
            return false;
        }
        if (!RaidJoinHelper.addParticipant(player, host.getUuid(), true, true)) {
            return false;
        }
        // Assumes initRequest has registered a RaidInstance under the host uuid, since the lookup
        // below is used without a null check.
        RaidHelper.initRequest(player, host);
        RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(host.getUuid());
        raid.addPlayer(player);
        RaidUtils.teleportPlayerToRaid(player, server, region);
        // Apply aspects and install this raid's exit portal directly.
        host.syncAspects(player);
        RaidExitEntity.scheduleInstall(server, host.getUuid(), getPalette());
        player.method_7353(ComponentUtils.getSystemMessage(class_2561.method_43469(
                "message.cobblemonraiddens.raid.raid_start", raid.getBossEntity().method_5476())), true);
        return true;
    }

    private void failRaidStart(class_3222 player) {
        // Reports the failed join to the client, closes the host's raid and shows the spawn error.
        RaidDenNetworkMessages.JOIN_RAID.accept(player, false);
        if (host != null) host.closeRaid();
        player.method_7353(ComponentUtils.getErrorMessage("message.cobblemonraiddens.raid.boss_spawn_failed"), true);
    }

    /** Routes the join request to the raid's host player. */
    private boolean requestJoinRaid(class_3222 player, @Nullable class_1799 key) {
        PortalRaidHost host = this.host;
        MinecraftServer server = player.method_5682();
        if (host == null || server == null) return false;
        RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(host.getUuid());
        if (raid == null) return false;
        // The request goes to the raid's host player, who must be online; otherwise the player
        // gets no_host.
        class_3222 raidHost = raid.getHost() == null
                ? null
                : server.method_3760().method_14602(raid.getHost());
        if (raidHost == null) {
            player.method_7353(ComponentUtils.getSystemMessage("message.cobblemonraiddens.raid.no_host"), true);
            return false;
        }
        // The key stack is queued with the player; true here means only that the request was sent.
        RaidJoinHelper.addToQueue(player, key);
        RaidHelper.addRequest(raidHost, player);
        RaidDenNetworkMessages.REQUEST_PACKET.accept(raidHost, player.method_5477().getString());
        return true;
    }

    private boolean handleKey(class_3222 player, class_1799 stack) {
        PortalRaidHost host = this.host;
        if (host == null || host.getRaidBoss() == null) return false;
        RaidBoss boss = host.getRaidBoss();
        UniqueKey key = boss.getKey();
        if (!key.isEmpty()) {
            // Once the lobby is open, a unique-key boss lets anyone through without the item.
            if (host.isOpen()) return true;
            if (!key.matches(stack)) {
                player.method_7353(ComponentUtils.getSystemMessage(class_2561.method_43469(
                        "message.cobblemonraiddens.raid.no_unique_key", key.item().split(":")[1])), true);
                return false;
            }
        } else {
            // Bosses without a unique key fall back to the tier config and accept any item that
            // RaidUtils counts as a raid den key.
            if (CobblemonRaidDens.TIER_CONFIG.get(boss.getTier()).requiresKey() &&
                    !RaidUtils.isRaidDenKey(stack)) {
                player.method_7353(ComponentUtils.getSystemMessage("message.cobblemonraiddens.raid.no_key"), true);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean method_5698(class_1297 attacker) {
        // Only a class_3222 attacker starts closing, and only when ALLOW_PLAYER_DELETE is on; the
        // method returns true either way.
        if (!this.method_37908().field_9236 && attacker instanceof class_3222
                && PortalConfig.ALLOW_PLAYER_DELETE.get()) {
            startClosing();
        }
        return true;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Tears the raid down when method_31486 holds for the removal reason; if closing already
        // ran, host is null and closeRaid does nothing.
        if (!this.method_37908().field_9236 && reason.method_31486()) {
            closeRaid();
        }
        super.method_5650(reason);
    }

    private void closeRaid() {
        PortalRaidHost host = this.host;
        // host is cleared before teardown, so startClosing and method_5650 cannot close the same
        // raid twice.
        this.host = null;
        if (host == null || !(this.method_37908() instanceof class_3218 level)) return;
        host.closeRaid();
        // Clears this raid's cleared-player record, then closes any active instance for it.
        RaidHelper.resetClearedRaids(host.getUuid());
        RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(host.getUuid());
        if (raid != null) {
            raid.closeRaid(level.method_8503(), true);
        }
    }

    // ---- entity rules ----------------------------------------------------------

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Always reports false, whatever the source and amount.
        return false;
    }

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
    public void method_5697(class_1297 entity) {
    }

    @Override
    public void method_5762(double x, double y, double z) {
    }

    @Override
    public class_3619 method_5657() {
        return class_3619.field_15975;
    }

    @Override
    public boolean method_5696() {
        return true;
    }

    // ---- persistence -------------------------------------------------------------

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Defaults: the WORMHOLE palette, rarity 0, tier 1, scale 1, not closing, and an empty
        // boss, which getBossId reads as none.
        builder.method_56912(MAIN, PortalPalette.WORMHOLE.main());
        builder.method_56912(SECOND, PortalPalette.WORMHOLE.second());
        builder.method_56912(GLOW, PortalPalette.WORMHOLE.glow());
        builder.method_56912(RARITY, 0);
        builder.method_56912(TIER, 1);
        builder.method_56912(SCALE, 1.0f);
        builder.method_56912(CLOSING, false);
        builder.method_56912(BOSS, "");
    }

    @Override
    protected void method_5749(class_2487 tag) {
        this.field_6011.method_12778(MAIN, tag.method_10550("main"));
        this.field_6011.method_12778(SECOND, tag.method_10550("second"));
        this.field_6011.method_12778(GLOW, tag.method_10550("glow"));
        this.field_6011.method_12778(BOSS, tag.method_10558("boss"));
        this.field_6011.method_12778(RARITY, tag.method_10550("rarity"));
        // Tier is raised to at least 1, and scale falls back to 1 when the key is missing.
        this.field_6011.method_12778(TIER, Math.max(1, tag.method_10550("tier")));
        this.field_6011.method_12778(SCALE, tag.method_10545("scale") ? tag.method_10583("scale") : 1f);
        // CLOSING is restored, but closingTicks starts again from 0.
        this.field_6011.method_12778(CLOSING, tag.method_10577("closing"));
        this.expiresAt = tag.method_10537("expires_at");
        // owner and pokemonProps are set only when present, so an absent key leaves them null.
        if (tag.method_25928("owner")) this.owner = tag.method_25926("owner");
        if (tag.method_10545("pokemon")) this.pokemonProps = tag.method_10558("pokemon");
        this.restricted = tag.method_10577("restricted");
        // Each saved entry is turned back into a UUID, so players who had already entered stay
        // blocked after loading.
        for (class_2520 entry : tag.method_10554("blocked", 11)) {
            this.blocked.add(class_2512.method_25930(entry));
        }
        if (tag.method_10545("host")) {
            // The host tag is only held here; restoreHost applies it on the first method_5773
            // call.
            this.pendingHost = tag.method_10562("host");
        }
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10569("main", this.field_6011.method_12789(MAIN));
        tag.method_10569("second", this.field_6011.method_12789(SECOND));
        tag.method_10569("glow", this.field_6011.method_12789(GLOW));
        tag.method_10582("boss", this.field_6011.method_12789(BOSS));
        tag.method_10569("rarity", this.field_6011.method_12789(RARITY));
        tag.method_10569("tier", this.field_6011.method_12789(TIER));
        tag.method_10548("scale", this.field_6011.method_12789(SCALE));
        tag.method_10556("closing", isClosing());
        tag.method_10544("expires_at", expiresAt);
        // The blocked set is written as a list of UUID entries, in the form method_5749 reads
        // back.
        class_2499 blockedTag = new class_2499();
        for (UUID id : blocked) blockedTag.add(class_2512.method_25929(id));
        tag.method_10566("blocked", blockedTag);
        tag.method_10556("restricted", restricted);
        if (owner != null) tag.method_25927("owner", owner);
        if (pokemonProps != null) tag.method_10582("pokemon", pokemonProps);
        // Saves the live host if there is one; otherwise a pendingHost that was never applied is
        // written back as it was.
        if (host != null) {
            tag.method_10566("host", HostAccess.save(host, this.method_37908().method_30349()));
        } else if (pendingHost != null) {
            tag.method_10566("host", pendingHost);
        }
    }
}
