package io.github.callenor.raidportals;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;
import com.necro.raid.dens.common.data.raid.RaidType;
import com.necro.raid.dens.common.registry.RaidRegistry;
import com.necro.raid.dens.common.util.RaidUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * Creates a portal in the world: builds the entity, picks the raid from config, rolls the exact
 * spot and orients it toward the nearest (or given) player.
 */
public final class PortalSpawner {

    /** Sinks the portal a bit into the ground so it reads as planted. */
    private static final double FLOAT_HEIGHT = -0.4;

    private PortalSpawner() {
    }

    /**
     * Open a portal at an exact spot/orientation. Returns the spawned entity, or null if the portal
     * setup fails; throws {@link PortalException} when the raid can't be resolved. The raid is drawn
     * from {@code spec} + config and {@code owner} ties it to a player.
     * {@code allowGenerated} permits auto-generating a boss for a named species that has none registered,
     * and marks the portal as restricted. Ultra beasts are only rolled when it is false.
     */
    public static @Nullable RaidPortalEntity spawn(class_3218 level, class_243 pos, @Nullable class_243 faceTo,
            PortalSpec spec, @Nullable UUID owner, boolean allowGenerated) {
        return spawn(level, pos, faceTo, spec, owner, allowGenerated, PortalConfig.LIFETIME_TICKS.get());
    }

    public static @Nullable RaidPortalEntity spawn(class_3218 level, class_243 pos, @Nullable class_243 faceTo,
            PortalSpec spec, @Nullable UUID owner, boolean allowGenerated, int lifetimeTicks) {
        class_5819 random = level.method_8409();

        // This is checked before any boss is resolved or generated.
        if (!PortalConfig.ALLOW_IN_RAID_DIMENSION.get() && RaidUtils.isRaidDimension(level)) {
            throw new PortalException(class_2561.method_43471("commands.raidportals.raid_dimension"));
        }

        // A color that is not a raid type leaves the boss draw unfiltered. It must still parse as
        // a palette further down.
        RaidType colorType = spec.color() != null ? findType(spec.color()) : null;
        class_2960 bossId = null;
        if (spec.boss() != null) {
            bossId = resolveBossId(spec.boss());
            if (RaidRegistry.getRaidBoss(bossId) == null) {
                // The tier is only checked when the boss is not registered.
                if (spec.tier() != null && PortalSpec.tierNumber(spec.tier()) == 0) {
                    throw new PortalException(class_2561.method_43469("commands.raidportals.unknown_tier", spec.tier()));
                }
                // Without allowGenerated, an unregistered boss always ends in unknown_boss.
                bossId = allowGenerated ? GeneratedBosses.ensure(spec.boss(), spec.tier()) : null;
                if (bossId == null) {
                    throw new PortalException(class_2561.method_43469("commands.raidportals.unknown_boss", spec.boss()));
                }
            }
        } else {
            if (spec.tier() != null && PortalSpec.tierNumber(spec.tier()) == 0) {
                throw new PortalException(class_2561.method_43469("commands.raidportals.unknown_tier", spec.tier()));
            }
            String tierName = spec.tier() != null ? spec.tier() : drawTier(level, class_2338.method_49638(pos), random);
            // Tier names reaching here have already been checked or come from drawTier. This keeps
            // an unknown name reported as unknown_tier before the enum lookup.
            Set<RaidTier> eligible = EnumSet.of(RaidTier.valueOf(tierName.toUpperCase(Locale.ROOT)));

            // ultra beasts are only rolled for spawns that don't allow generated bosses
            if (!allowGenerated && UltraBeasts.rolls(level, class_2338.method_49638(pos), tierName)) {
                bossId = UltraBeasts.boss(random, tierName);
            }
            // next: any registered raid boss for this tier (and color type, if given)
            if (bossId == null) {
                bossId = pickBoss(random, eligible, colorType);
            }
            // last: auto-generate a boss for a random eligible species
            if (bossId == null) {
                bossId = generateRandom(random, tierName, colorType);
            }
            if (bossId == null) {
                throw new PortalException(class_2561.method_43469("commands.raidportals.no_boss",
                        spec.tier() != null ? spec.tier() : "any",
                        colorType != null ? Names.of(colorType) : "any"));
            }
        }
        // an explicit boss registered under a different tier than requested is swapped for a generated
        // variant at the requested tier, when generated bosses are allowed
        if (spec.boss() != null && spec.tier() != null && allowGenerated) {
            RaidBoss current = RaidRegistry.getRaidBoss(bossId);
            if (current != null && !Names.of(current.getTier()).equals(spec.tier())) {
                class_2960 withTier = GeneratedBosses.ensure(spec.boss(), spec.tier());
                // If no variant can be generated, the registered boss is kept at its own tier.
                if (withTier != null) {
                    bossId = withTier;
                }
            }
        }
        RaidBoss boss = RaidRegistry.getRaidBoss(bossId);

        if (spec.color() != null && PortalPalette.parse(spec.color()) == null) {
            throw new PortalException(class_2561.method_43469("commands.raidportals.unknown_color", spec.color()));
        }
        // reject unparsable Pokémon properties up front
        if (spec.pokemon() != null && PortalRaidHost.parse(spec.pokemon()) == null) {
            throw new PortalException(class_2561.method_43469("commands.raidportals.bad_properties", spec.pokemon()));
        }
        PortalPalette palette = resolvePalette(spec.color(), boss);

        RaidPortalEntity portal = new RaidPortalEntity(ModEntities.RAID_PORTAL.get(), level);
        class_243 target = faceTo != null ? faceTo : nearest(level, pos);
        // Aims from 3 above the base toward the target. With no player within 128 blocks, the
        // rotation is zero.
        float[] rot = target != null ? PortalShape.rotationToward(pos.method_1031(0, 3, 0), target) : new float[]{0f, 0f};
        portal.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, rot[0], rot[1]);
        // If setup fails, the entity is never added to the world.
        if (!portal.setup(level, bossId, palette, lifetimeTicks, owner, spec.pokemon(), rarityLevel(boss))) {
            return null;
        }
        // The restricted flag is set before the portal is added to the level.
        portal.setRestricted(allowGenerated);
        level.method_8649(portal);

        level.method_8396(null, portal.method_24515(), class_3417.field_14669, class_3419.field_15256, 0.4f, 1.4f);
        level.method_14199(class_2398.field_23190, pos.field_1352, pos.field_1351 + 3, pos.field_1350, 60, 0.8, 1.2, 0.8, 0.2);
        return portal;
    }

    /** Spawn a portal in front of the player, x blocks out along their flattened facing. */
    public static @Nullable RaidPortalEntity spawnInFront(class_3222 player, PortalSpec spec, double distance) {
        return spawnInFront(player, spec, distance, PortalConfig.LIFETIME_TICKS.get());
    }

    /**
     * Always passes allowGenerated as true, so these portals are restricted and owned by the
     * player.
     */
    public static @Nullable RaidPortalEntity spawnInFront(class_3222 player, PortalSpec spec, double distance, int lifetimeTicks) {
        class_243 look = player.method_5720();
        class_243 flat = new class_243(look.field_1352, 0, look.field_1350);
        // Looking straight up or down leaves almost no horizontal component, so it faces +Z
        // instead of normalizing a near-zero vector.
        flat = flat.method_1027() < 1.0e-4 ? new class_243(0, 0, 1) : flat.method_1029();
        class_243 pos = player.method_19538().method_1019(flat.method_1021(distance));
        // place the portal at the player's feet level, sunk a bit into the ground
        return spawn(player.method_51469(), pos.method_1031(0, FLOAT_HEIGHT, 0), player.method_33571(),
                spec, player.method_5667(), true, lifetimeTicks);
    }

    /** Spawn near a player at a random spot using the configured rules. */
    public static @Nullable RaidPortalEntity spawnNear(class_3218 level, class_3222 player, PortalSpec spec) {
        return spawnNear(level, player, spec, false);
    }

    /**
     * Spawn near a player at a random spot using the configured rules. {@code forced} bypasses the
     * per-player cap.
     */
    public static @Nullable RaidPortalEntity spawnNear(class_3218 level, class_3222 player, PortalSpec spec, boolean forced) {
        PortalConfig.Dimension dimension = PortalConfig.dimension(level.method_27983().method_29177().toString());

        int cap = dimension.get(PortalConfig.MAX_PORTALS_IN_DIMENSION);
        // Counts every portal in the level. A cap of zero or below disables the limit.
        if (cap > 0 && level.method_18198(ModEntities.RAID_PORTAL.get(), e -> true).size() >= cap) {
            return null;
        }

        // Only the player's portals inside this box count toward their cap. The box reaches twice
        // the max spawn distance.
        double reach = dimension.get(PortalConfig.MAX_DISTANCE) * 2.0;
        List<RaidPortalEntity> mine = level.method_8390(RaidPortalEntity.class,
                player.method_5829().method_1014(reach), portal -> player.method_5667().equals(portal.getOwner()));
        // forced skips the per-player cap only. The dimension cap above still applies.
        if (!forced && mine.size() >= dimension.get(PortalConfig.MAX_PORTALS_PER_PLAYER)) {
            return null;
        }

        class_243 spot = findSpot(level, player);
        if (spot == null) {
            return null;
        }
        RaidPortalEntity portal;
        try {
            // Natural spawns never allow generated bosses and fail silently: a PortalException
            // becomes null.
            portal = spawn(level, spot, player.method_33571(), spec, player.method_5667(), false);
        } catch (PortalException e) {
            return null;
        }
        if (portal != null && PortalConfig.NOTIFY_PLAYER.get()) {
            player.method_7353(class_2561.method_43471("message.raidportals.portal_opened"), true);
        }
        return portal;
    }

    /**
     * A raid id is either a fully qualified "ns:path", or a cobblemon species name supplied bare
     * (auto-generated bosses register under cobblemonraiddens, but people type "mewtwo"). Any other
     * mod namespace is kept as-is so it is reported as unknown instead of silently rewritten.
     */
    public static class_2960 resolveBossId(String raw) {
        // For example, "mewtwo" and "cobblemon:mewtwo" both become cobblemonraiddens:mewtwo.
        class_2960 id = raw.contains(":") ? class_2960.method_60654(raw) : class_2960.method_60655("cobblemon", raw);
        String ns = id.method_12836();
        // cobblemon and minecraft ids, and bare names, are moved to cobblemonraiddens.
        // Any other namespace stays as typed.
        return ns.equals("cobblemon") || ns.equals("minecraft")
                ? class_2960.method_60655("cobblemonraiddens", id.method_12832())
                : id;
    }

    /** A weighted pick across all valid bosses for the tiers/type. */
    private static @Nullable class_2960 pickBoss(class_5819 random, Set<RaidTier> tiers, @Nullable RaidType type) {
        List<class_2960> candidates = new ArrayList<>();
        List<Double> cumulative = new ArrayList<>();
        double totalWeight = 0;
        for (class_2960 id : RaidRegistry.getAll()) {
            RaidBoss boss = RaidRegistry.getRaidBoss(id);
            if (boss == null || !tiers.contains(boss.getTier())
                    || !canBeDrawn(id, boss) || (type != null && boss.getType() != type)) {
                continue;
            }
            double weight = boss.getWeight();
            // Bosses with zero or negative weight are never drawn, and they add nothing to the
            // total.
            if (weight <= 0) {
                continue;
            }
            totalWeight += weight;
            candidates.add(id);
            cumulative.add(totalWeight);
        }
        if (candidates.isEmpty()) {
            return null;
        }
        // The roll lies in [0, total). The first running total at or above it wins. For example,
        // weights 2, 1, 1 give totals 2, 3, 4, and a roll of 2.5 picks the second boss.
        double roll = random.method_43058() * totalWeight;
        for (int i = 0; i < candidates.size(); i++) {
            if (roll <= cumulative.get(i)) {
                return candidates.get(i);
            }
        }
        // Only reached if rounding leaves the roll above the last running total.
        return candidates.getLast();
    }

    /** Whether a boss may be drawn: disabled list first, then legendaries only if allowed. */
    private static boolean canBeDrawn(class_2960 bossId, RaidBoss boss) {
        String raw = bossId.method_12832();
        Species species = null;
        try {
            // The species property, when present, decides the name checked against the config
            // lists. The id path is used otherwise.
            String property = boss.getBossProperties().getSpecies();
            if (property != null) {
                raw = property;
                species = PokemonSpecies.getByName(plain(property));
            }
        } catch (RuntimeException ignored) {
            // an unresolvable species is treated as non-legendary below
        }
        String name = plain(raw);

        // The disabled list wins over the allowed list, legendaries included.
        if (isListed(PortalConfig.DISABLED_POKEMON.get(), name)) {
            return false;
        }
        if (species != null && isLegendary(species)) {
            // Labelled species can only be drawn when they are on the allowed list.
            return isListed(PortalConfig.ALLOWED_POKEMON.get(), name);
        }
        return true;
    }

    private static boolean isLegendary(Species species) {
        for (String label : species.getLabels()) {
            if (label.equals("legendary") || label.equals("mythical")
                    || label.equals("ultra_beast") || label.equals("paradox")) {
                return true;
            }
        }
        return false;
    }

    /** A name stripped of its namespace, e.g. "cobblemon:mewtwo" -> "mewtwo" (matching the config lists). */
    private static String plain(String name) {
        // Only the text after the first colon is kept.
        return (name.contains(":") ? name.substring(name.indexOf(':') + 1) : name).toLowerCase(Locale.ROOT);
    }

    /** A biome-specific tier list beats the dimension's general list. */
    private static String drawTier(class_3218 level, class_2338 pos, class_5819 random) {
        String biome = level.method_23753(pos).method_40230()
                .map(key -> key.method_29177().toString())
                .orElse("");
        PortalConfig.Dimension scope = PortalConfig.biome(biome);
        // A biome entry without its own tiers falls back to the dimension list.
        List<String> pool = scope != null && scope.tiersOrNull() != null
                ? scope.tiersOrNull()
                : PortalConfig.dimension(level.method_27983().method_29177().toString()).get(PortalConfig.TIERS);

        List<String> spawnTiers = new ArrayList<>();
        for (String tier : pool) {
            // Entries that are not valid tier names are dropped.
            if (PortalSpec.tierNumber(tier) > 0) {
                spawnTiers.add(tier);
            }
        }
        if (spawnTiers.isEmpty()) {
            return "tier_one"; // fallback when no configured tier is valid
        }
        return spawnTiers.get(random.method_43048(spawnTiers.size()));
    }

    /** Whether the config entry matches the plain species name, namespace-blind and case-blind. */
    static boolean isListed(List<String> names, String name) {
        for (String entry : names) {
            if (plain(entry.trim()).equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** A random tier name out of the given set. */
    private static String randomTier(class_5819 random, Set<RaidTier> tiers) {
        List<RaidTier> list = new ArrayList<>(tiers);
        return Names.of(list.get(random.method_43048(list.size())));
    }

    /** Pick one random existing species (honoring the type filter and the allowed/disabled lists)
     *  and auto-generate a boss for it at the given tier. */
    private static @Nullable class_2960 generateRandom(class_5819 random, String tier, @Nullable RaidType type) {
        List<Species> pool = new ArrayList<>();
        for (Species species : PokemonSpecies.getSpecies()) {
            String name = species.getName().toLowerCase(Locale.ROOT);
            if (isListed(PortalConfig.DISABLED_POKEMON.get(), name)) {
                continue;
            }
            if (isLegendary(species) && !isListed(PortalConfig.ALLOWED_POKEMON.get(), name)) {
                continue;
            }
            // Only the primary type is compared.
            if (type != null && !species.getPrimaryType().getName().equalsIgnoreCase(Names.of(type))) {
                continue;
            }
            pool.add(species);
        }
        if (pool.isEmpty()) {
            return null;
        }
        Species chosen = pool.get(random.method_43048(pool.size()));
        // Null if no boss can be generated for the chosen species.
        return GeneratedBosses.ensure(chosen.getName(), tier);
    }

    /** A raid-capable type by name (excluding NONE/STELLAR), or null. */
    public static @Nullable RaidType findType(String name) {
        for (RaidType type : RaidType.values()) {
            // NONE and STELLAR yield null, so those names never filter the boss draw.
            if (Names.of(type).equalsIgnoreCase(name)
                    && type != RaidType.NONE && type != RaidType.STELLAR) {
                return type;
            }
        }
        return null;
    }

    private static @Nullable class_243 nearest(class_3218 level, class_243 pos) {
        class_1657 player = level.method_18459(pos.field_1352, pos.field_1351, pos.field_1350, 128, false);
        return player != null ? player.method_33571() : null;
    }

    private static @Nullable class_243 findSpot(class_3218 level, class_3222 player) {
        class_5819 random = level.method_8409();
        PortalConfig.Dimension dimension = PortalConfig.dimension(level.method_27983().method_29177().toString());
        int min = dimension.get(PortalConfig.MIN_DISTANCE);
        // Keeps the radius range non-empty when the max distance is not above the min distance.
        int max = Math.max(min + 1, dimension.get(PortalConfig.MAX_DISTANCE));
        // mid-air perches are a per-dimension roll; dimensions with a ceiling or without skylight
        // never get one, whatever the config says.
        boolean perchInAir = random.method_43058() < dimension.get(PortalConfig.AIR_SPAWN_CHANCE);
        // In these dimensions the heightmap would find the roof, so groundAt skips it and only
        // scans around the player.
        boolean ceilingless = level.method_8597().comp_643() || !level.method_8597().comp_642();

        // Bounded at 24 columns, so a crowded or unloaded area gives null instead of looping.
        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = random.method_43058() * Math.PI * 2;
            double radius = min + random.method_43058() * (max - min);
            int x = player.method_31477() + (int) Math.round(Math.cos(angle) * radius);
            int z = player.method_31479() + (int) Math.round(Math.sin(angle) * radius);
            class_2338 column = new class_2338(x, player.method_31478(), z);
            // Unloaded columns are skipped so the spawner never reads blocks from them.
            if (!level.method_22340(column)) {
                continue;
            }

            // heightmap surface when it is close to the player's y, else a scan of player y +- 8 blocks
            int ground = groundAt(level, x, z, player.method_31478(), ceilingless);

            if (perchInAir && !ceilingless) {
                int base = ground != Integer.MIN_VALUE ? ground : player.method_31478();
                int low = dimension.get(PortalConfig.AIR_MIN_HEIGHT);
                int high = Math.max(low + 1, dimension.get(PortalConfig.AIR_MAX_HEIGHT));
                // The perch height runs from base + low to base + high inclusive. For example,
                // ground 64, low 5 and high 10 give 69..74.
                int airY = base + low + random.method_43048(high - low + 1);
                // the perch must stay below the build limit and have a fully open 5x5x5 volume around it
                if (airY + 4 < level.method_31600() && isOpenAir(level, x, airY, z)) {
                    // The returned position sits 3 below the perch. spawn aims, sounds and
                    // particles from pos + 3, so the portal's centre lands on the checked air.
                    return new class_243(x + 0.5, airY - 3.0, z + 0.5);
                }
                // A failed perch does not fall back to the ground. It spends the attempt and rolls
                // a new column.
                continue;
            }
            if (ground == Integer.MIN_VALUE) {
                continue;
            }
            return new class_243(x + 0.5, ground + FLOAT_HEIGHT, z + 0.5);
        }
        return null;
    }

    /**
     * The standing y for one column: the heightmap surface when it is within 8 blocks of the player's
     * y, free and on a sturdy floor, else a bounded +-8 scan around the player's y for a free 3-tall
     * spot on a sturdy floor. Integer.MIN_VALUE when nothing stands here.
     */
    private static int groundAt(class_3218 level, int x, int z, int playerY, boolean ceilingless) {
        if (!ceilingless) {
            int surface = level.method_8624(class_2902.class_2903.field_13203, x, z);
            // A surface far above or below the player, such as when they are in a cave, falls
            // through to the local scan.
            if (Math.abs(surface - playerY) <= 8) {
                class_2338 stand = new class_2338(x, surface, z);
                class_2338 support = stand.method_10074();
                // The stand block must be replaceable and hold no fluid, and the block below must
                // have a full top face.
                if (level.method_8320(stand).method_45474()
                        && level.method_8316(stand).method_15769()
                        && level.method_8320(support).method_26206(level, support, class_2350.field_11036)) {
                    return surface;
                }
            }
        }
        // fall back to scanning around the player's altitude
        for (int y = playerY + 8; y >= playerY - 8; y--) {
            class_2338 stand = new class_2338(x, y, z);
            if (!level.method_8320(stand).method_45474() || !level.method_8316(stand).method_15769()) {
                continue;
            }
            class_2338 floor = stand.method_10074();
            if (level.method_8320(floor).method_26206(level, floor, class_2350.field_11036)
                    && level.method_8320(stand.method_10084()).method_45474()
                    && level.method_8320(stand.method_10086(2)).method_45474()) {
                return y;
            }
        }
        return Integer.MIN_VALUE;
    }

    /** Whether the whole 5x5x5 volume around a perch is loaded and air. */
    private static boolean isOpenAir(class_3218 level, int x, int y, int z) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    class_2338 pos = new class_2338(x + dx, y + dy, z + dz);
                    // Any unloaded or non-air block in the cube rules the perch out.
                    if (!level.method_22340(pos) || !level.method_8320(pos).method_26215()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Raw text if it is a known palette token, else the type palette (varied only if enabled). */
    public static PortalPalette resolvePalette(@Nullable String raw, RaidBoss boss) {
        PortalPalette explicit = PortalPalette.parse(raw);
        if (explicit != null) {
            return explicit;
        }
        String type = Names.of(boss.getType());
        // when varied, the type palette also shifts with the boss's tier and rarity
        if (!PortalConfig.VARY_COLOR.get()) {
            return PortalPalette.forType(type);
        }
        // The tier enters as its number, e.g. tier_one as tierNumber("tier_one").
        return PortalPalette.forBoss(type, PortalSpec.tierNumber(Names.of(boss.getTier())), rarity(boss));
    }

    /** Rarity level 0..3 from the 0..1 rarity score in quarters, or 4 at the top of the scale. */
    private static int rarityLevel(RaidBoss boss) {
        float r = rarity(boss);
        // Lifts scores just under 1 to level 4. Without it, 0.999 would truncate to 3. Catch rate
        // 4 scores about 0.996 and stays at level 3.
        if (r >= 0.999f) {
            return 4; // legendary-labelled species or the lowest catch rates
        }
        // Quarters of the scale, e.g. 0.83 * 4 = 3.33, truncated to level 3.
        return (int) (r * 4f);
    }

    /**
     * Coarse 0..1 rarity of the species backing a boss: 1 for legendary, mythical, ultra beast and
     * paradox labels, otherwise derived from its catch rate (lower catch = more rare). Returns 0.3
     * when the species can't be resolved.
     */
    private static float rarity(RaidBoss boss) {
        try {
            String pokemon = boss.getBossProperties().getSpecies();
            if (pokemon == null) {
                // 0.3 is the neutral score for bosses with no resolvable species.
                return 0.3f;
            }
            Species species = PokemonSpecies.getByName(pokemon.contains(":") ? pokemon.substring(pokemon.indexOf(':') + 1) : pokemon);
            if (species == null) {
                return 0.3f;
            }
            for (String label : species.getLabels()) {
                if (label.equals("legendary") || label.equals("mythical") || label.equals("ultra_beast") || label.equals("paradox")) {
                    return 1.0f;
                }
            }
            // Maps catch rate onto 0..1, clamped at both ends: catch rate 3 gives 252/252 = 1.0,
            // 45 gives 210/252 ≈ 0.83 and 255 gives 0.
            return Math.max(0f, Math.min(1f, (255 - species.getCatchRate()) / 252f));
        } catch (RuntimeException e) {
            return 0.3f;
        }
    }
}
