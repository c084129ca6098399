package io.github.callenor.raidportals;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.mojang.logging.LogUtils;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.RaidInstance;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * A "crystal block" entity whose only job is to host a Raid Dens raid for a portal, reusing
 * {@link RaidCrystalBlockEntity}.
 *
 * <p>Two customizations over the parent:</p>
 * <ul>
 *     <li>{@link #clearRaid(boolean)} counts clears; once the clear count is reached it resets the
 *     counters and runs the callback.</li>
 *     <li>{@link #parse} reads the {@code ?options} overrides as PokemonProperties. They are applied in
 *     {@link #spawnRaidBoss} by temporarily overriding the boss's private {@code cachedBossProperties}
 *     by reflection.
 *     NOTE: this relies on an internal field name; a Raid Dens update may break it.</li>
 * </ul>
 */
public class PortalRaidHost extends RaidCrystalBlockEntity {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The parent's registered block entity type is looked up by this id, so the host is built with
     * that existing type.
     */
    private static final class_2960 TYPE_ID =
            class_2960.method_60655("cobblemonraiddens", "raid_crystal_block_entity");

    /**
     * Runs each time the clear count reaches its maximum.
     */
    private final Runnable onMaxClears;

    /** Species/level/ability/etc. overrides from {@code ?options}. */
    @Nullable
    private final PokemonProperties overrides;

    public PortalRaidHost(class_2338 pos, class_2680 state,
                          @Nullable String pokemonProps, Runnable onMaxClears) {
        super(class_7923.field_41181.method_10223(TYPE_ID), pos, state);
        this.onMaxClears = onMaxClears;
        this.overrides = parse(pokemonProps);
    }

    /** Parses the overrides; {@code null} when blank or invalid. */
    @Nullable
    public static PokemonProperties parse(@Nullable String pokemonProps) {
        // Null, blank or invalid input gives null, and spawnRaidBoss then behaves exactly like the
        // parent.
        if (pokemonProps == null || pokemonProps.isBlank()) {
            return null;
        }
        try {
            return PokemonProperties.Companion.parse(pokemonProps);
        } catch (RuntimeException e) {
            LOGGER.warn("Invalid boss properties '{}'", pokemonProps, e);
            return null;
        }
    }

    @Override
    public void clearRaid(boolean traded) {
        // super.clearRaid is not called; only this counter and the callback decide what a clear
        // does.
        setClears(getClears() + 1);

        if (isAtMaxClears()) {
            // Reset the clear counter so the next raid starts from scratch, then notify the owner.
            RaidHelper.resetClearedRaids(getUuid());
            onMaxClears.run();
        }
    }

    @Override
    public boolean spawnRaidBoss(UUID playerUUID, double spawnEffectModifier) {
        RaidBoss boss = getRaidBoss();
        // With no overrides or no boss, nothing is patched.
        if (overrides == null || boss == null) {
            return super.spawnRaidBoss(playerUUID, spawnEffectModifier);
        }

        Field cache;
        Object previous;
        try {
            // The current cached value is saved before it is replaced, so the finally block can
            // restore it and later spawns using this boss object see the original properties.
            cache = RaidBoss.class.getDeclaredField("cachedBossProperties");
            cache.setAccessible(true);
            previous = cache.get(boss);
            cache.set(boss, merge(boss.getBossProperties(), overrides));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Internal field missing or changed: the raid still spawns, only the ?options
            // overrides are lost.
            LOGGER.error("Could not apply boss properties (incompatible Raid Dens version?)", e);
            // Reached before any value was written, so the boss is unchanged and the raid spawns
            // without overrides.
            return super.spawnRaidBoss(playerUUID, spawnEffectModifier);
        }

        boolean spawned;
        try {
            spawned = super.spawnRaidBoss(playerUUID, spawnEffectModifier);
        } finally {
            // Always put the original properties back.
            try {
                cache.set(boss, previous);
            } catch (IllegalAccessException e) {
                LOGGER.error("Could not restore boss properties", e);
            }
        }

        // Reapply the overrides to the boss the raid actually created, so exact IVs stick.
        if (spawned && overrides.getIvs() != null) {
            // Looked up by this host's UUID; if no raid entry exists, nothing is reapplied.
            RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(getUuid());
            if (raid != null) {
                overrides.apply(raid.getBossEntity().getPokemon());
            }
        }
        return spawned;
    }

    /** Partial overlay: every non-null field of {@code extra} wins; aspects and custom properties are added. */
    private static PokemonProperties merge(PokemonProperties base, PokemonProperties extra) {
        // The overlay writes into the result of base.copy(), never into base through the setters.
        PokemonProperties merged = base.copy();
        if (extra.getSpecies() != null) merged.setSpecies(extra.getSpecies());
        if (extra.getForm() != null) merged.setForm(extra.getForm());
        if (extra.getShiny() != null) merged.setShiny(extra.getShiny());
        if (extra.getNickname() != null) merged.setNickname(extra.getNickname());
        if (extra.getLevel() != null) merged.setLevel(extra.getLevel());
        if (extra.getAbility() != null) merged.setAbility(extra.getAbility());
        if (extra.getNature() != null) merged.setNature(extra.getNature());
        if (extra.getGender() != null) merged.setGender(extra.getGender());
        if (extra.getFriendship() != null) merged.setFriendship(extra.getFriendship());
        if (extra.getPokeball() != null) merged.setPokeball(extra.getPokeball());
        if (extra.getHeldItem() != null) merged.setHeldItem(extra.getHeldItem());
        if (extra.getIvs() != null) merged.setIvs(extra.getIvs());
        if (extra.getEvs() != null) merged.setEvs(extra.getEvs());
        if (extra.getMoves() != null) merged.setMoves(extra.getMoves());
        if (extra.getTeraType() != null) merged.setTeraType(extra.getTeraType());
        if (extra.getDmaxLevel() != null) merged.setDmaxLevel(extra.getDmaxLevel());
        if (extra.getGmaxFactor() != null) merged.setGmaxFactor(extra.getGmaxFactor());

        // Aspects from both sides are joined, and the set drops duplicates.
        HashSet<String> aspects = new HashSet<>(merged.getAspects());
        aspects.addAll(extra.getAspects());
        merged.setAspects(aspects);

        // Custom properties from extra are appended after the base ones without removing
        // duplicates.
        merged.getCustomProperties().addAll(extra.getCustomProperties());
        return merged;
    }
}
