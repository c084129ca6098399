/*
 * Runs the raid-portal game hooks and the /raidportals command. Every server tick, each player in
 * a class_3218 level is checked in turn, staggered by entity id; when the dimension is enabled,
 * the player's natural cooldown has run out and a random roll passes, a portal is spawned near
 * them. Using an item first tries the configured trigger items and then the mythic items. Each
 * path keeps its own per-player cooldown map on this instance, measured in level time. The command
 * tree spawns portals on demand, lists the dimensions available for natural spawns, and removes
 * portals.
 */
package io.github.callenor.raidportals;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.command.argument.PokemonPropertiesArgumentType;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.logging.LogUtils;
import com.necro.raid.dens.common.registry.RaidRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public class PortalEvents {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Delay between two trigger-item portals for one player, in level-time ticks; 20 ticks is one
     * second.
     */
    private static final int ITEM_COOLDOWN_TICKS = 20;

    /**
     * Player UUID to the level time from which the next natural spawn may happen; a missing entry
     * reads as 0, which means ready. Entries are only written after a spawn succeeds and are never
     * removed.
     */
    private final Map<UUID, Long> nextNatural = new HashMap<>();
    /**
     * Same layout as nextNatural, for trigger items; written only after a successful item portal.
     */
    private final Map<UUID, Long> nextItemUse = new HashMap<>();
    /** Cooldown per player for mythic items, shared by all mythic items. */
    private final Map<UUID, Long> nextMythicUse = new HashMap<>();

    /**
     * Runs the Scheduler once per tick before any portal checks. A player who fails any of the
     * checks below is skipped until their next staggered tick, so work per tick stays small.
     */
    public void onServerTick(MinecraftServer server) {
        Scheduler.tick();

        int tick = server.method_3780();
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_7325() || !(player.method_37908() instanceof class_3218 level)) {
                continue;
            }
            // Looked up by the level key as a string. With CHECK_INTERVAL_TICKS 100, a player with
            // id 50 is checked on ticks 50, 150, 250 and so on, because 250 + 50 is a multiple of
            // 100.
            PortalConfig.Dimension dimension = PortalConfig.dimension(level.method_27983().method_29177().toString());
            // Stagger players across the interval so not everyone is checked on the same tick.
            if ((tick + player.method_5628()) % dimension.get(PortalConfig.CHECK_INTERVAL_TICKS) != 0
                    || !dimension.enabled()) {
                continue;
            }
            // The cooldown uses level time, while the stagger above uses the server tick counter,
            // so the two clocks must not be mixed when cooldowns are stored.
            long now = level.method_8510();
            if (now < nextNatural.getOrDefault(player.method_5667(), 0L)) {
                continue;
            }
            // Only a roll from the level's random source that is below SPAWN_CHANCE goes on to
            // spawn.
            if (level.method_8409().method_43058() >= dimension.get(PortalConfig.SPAWN_CHANCE)) {
                continue;
            }
            // The cooldown starts only when spawnNear returns a portal; a failed spawn leaves the
            // player eligible again on their next check.
            if (PortalSpawner.spawnNear(level, player, naturalSpec(level, dimension)) != null) {
                nextNatural.put(player.method_5667(),
                        now + dimension.get(PortalConfig.PLAYER_COOLDOWN_TICKS));
            }
        }
    }

    /** Picks a random natural-spawn spec from the dimension's list (Random if that list is empty). */
    private static PortalSpec naturalSpec(class_3218 level, PortalConfig.Dimension dimension) {
        // The entry is picked with an index drawn from the level's random source, with the list
        // size as the bound, and is parsed on every call, so a config change applies at once.
        List<String> lines = dimension.get(PortalConfig.NATURAL_SPAWNS);
        if (lines.isEmpty()) {
            return PortalSpec.RANDOM;
        }
        return PortalSpec.parse(lines.get(level.method_8409().method_43048(lines.size())));
    }

    /** Reset the per-server caches and fill the auto-created dimension defaults. */
    public static void onServerStarted(MinecraftServer server) {
        // Dimension ids are collected from the live server so that PortalConfig can create
        // defaults for dimensions it has not seen yet.
        MythicItems.reset();
        List<String> ids = new ArrayList<>();
        for (class_5321<class_1937> key : server.method_29435()) {
            ids.add(key.method_29177().toString());
        }
        PortalConfig.discoverDimensions(ids);
    }

    /** @return {@code true} if the use was handled by a portal item. */
    public boolean onUseItem(class_3222 player, class_1799 stack) {
        // Each entry has the form "item|spec". Entries without '|' are skipped, and the first
        // entry whose item part matches the stack decides the outcome. Every matched path returns
        // true, so mythic handling never also runs for that use.
        for (String entry : PortalConfig.TRIGGER_ITEMS.get()) {
            int bar = entry.indexOf('|');
            if (bar < 0 || !itemMatches(entry.substring(0, bar).trim(), stack)) {
                continue;
            }
            // Cooldown, so a held right-click key does not open portal after portal.
            long now = player.method_51469().method_8510();
            if (now < nextItemUse.getOrDefault(player.method_5667(), 0L)) {
                return true; // swallow the extra use without opening or consuming
            }
            try {
                // The portal opens 3.0 blocks in front of the player. On a null result or a
                // PortalException, no cooldown is set and nothing is consumed, so the player can
                // try again at once.
                if (PortalSpawner.spawnInFront(player, PortalSpec.parse(entry.substring(bar + 1)),
                        3.0) == null) {
                    player.method_7353(class_2561.method_43471("commands.raidportals.failed"), true);
                    return true; // matched the item anyway, do not fall through to mythic items
                }
            } catch (PortalException e) {
                player.method_7353(e.text(), true);
                return true;
            }
            nextItemUse.put(player.method_5667(), now + ITEM_COOLDOWN_TICKS);
            // One item is taken from the stack unless the player's field_7477 ability flag is set.
            if (!player.method_31549().field_7477) {
                stack.method_7934(1);
            }
            return true;
        }
        // Reached only when no trigger entry matched the stack.
        return onMythicItem(player, stack);
    }

    /** Mythic items (see {@link MythicItems}); all of them share one cooldown per player. */
    private boolean onMythicItem(class_3222 player, class_1799 stack) {
        // Returning false tells the caller the use was not handled by a portal item.
        if (!PortalConfig.MYTHIC_ENABLED.get() || player.method_5682() == null) {
            return false;
        }
        PortalSpec spec = MythicItems.specFor(player.method_5682(), stack, player.method_59922());
        if (spec == null) {
            return false;
        }
        long now = player.method_51469().method_8510();
        // Because this map is keyed only by player, using any mythic item starts the wait for all
        // of them. The remaining wait is shown through formatTime, for example "6 min 1 s".
        long readyAt = nextMythicUse.getOrDefault(player.method_5667(), 0L);
        if (now < readyAt) {
            player.method_7353(class_2561.method_43469(
                    "message.raidportals.mythic_cooldown", formatTime(readyAt - now)), true);
            return true; // swallow, do not open or consume
        }
        try {
            // Same distance as trigger items, plus the configured mythic lifetime for the portal.
            if (PortalSpawner.spawnInFront(player, spec, 3.0, PortalConfig.MYTHIC_LIFETIME_TICKS.get()) == null) {
                player.method_7353(class_2561.method_43471("commands.raidportals.failed"), true);
                return true;
            }
        } catch (PortalException e) {
            player.method_7353(e.text(), true);
            return true;
        }
        // The cooldown and the optional consumption happen only after a portal actually opened;
        // the announcement is sent last.
        nextMythicUse.put(player.method_5667(), now + PortalConfig.MYTHIC_COOLDOWN_TICKS.get());
        if (PortalConfig.MYTHIC_CONSUME.get() && !player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        announceMythic(player);
        return true;
    }

    /** Notifies about a mythic portal (if the announce scope is something other than none). */
    private static void announceMythic(class_3222 opener) {
        // Scope values: "none" sends nothing, "player" tells only the opener, "nearby" tells
        // players in the opener's level object, and any other value tells every player on the
        // server.
        String who = PortalConfig.MYTHIC_ANNOUNCE.get();
        if (who.equals("none")) {
            return;
        }
        class_2561 message = class_2561.method_43471("message.raidportals.mythic_opened")
                .method_27695(class_124.field_1065, class_124.field_1067);
        if (who.equals("player")) {
            opener.method_43496(message);
            return;
        }
        var server = opener.method_5682();
        if (server == null) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            if (who.equals("nearby") && player.method_37908() != opener.method_37908()) {
                continue;
            }
            player.method_43496(message);
        }
    }

    /** Duration as "45 s", "6 min 0 s", or "2 h 5 min" from an hour on. */
    static String formatTime(long ticks) {
        // Ticks are rounded up to whole seconds, with at least 1. For example, 7201 ticks gives
        // (7201 + 19) / 20 = 361 s, shown as "6 min 1 s". Zero ticks shows "1 s", and 72000 ticks
        // shows "1 h 0 min", because seconds are dropped once there is an hour.
        long seconds = Math.max(1, (ticks + 19) / 20);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return hours + " h " + minutes + " min";
        }
        if (minutes > 0) {
            return minutes + " min " + secs + " s";
        }
        return secs + " s";
    }

    /** {@code minecraft:id} (empty/air = never) or {@code #namespace:tag}. */
    private static boolean itemMatches(String id, class_1799 stack) {
        // An id that method_12829 cannot parse returns null and counts as no match instead of
        // throwing. A leading '#' switches to a tag test against the class_7924.field_41197
        // registry key.
        if (stack.method_7960() || id.isEmpty()) {
            return false;
        }
        if (id.startsWith("#")) {
            class_2960 tag = class_2960.method_12829(id.substring(1));
            return tag != null && stack.method_31573(class_6862.method_40092(class_7924.field_41197, tag));
        }
        class_2960 item = class_2960.method_12829(id);
        return item != null && class_7923.field_41178.method_10221(stack.method_7909()).equals(item);
    }

    /**
     * Offers "random" plus the method_12832 string of every id in RaidRegistry, rebuilt on each
     * request so that newly registered raids appear.
     */
    private static final SuggestionProvider<class_2168> POKEMON = (ctx, builder) -> {
        List<String> names = new ArrayList<>();
        names.add("random");
        for (class_2960 id : RaidRegistry.getAll()) {
            names.add(id.method_12832());
        }
        return class_2172.method_9265(names, builder);
    };

    /** Fixed words for the tier slot. */
    private static final List<String> TIER_WORDS =
            List.of("random", "1", "2", "3", "4", "5", "6", "7");

    /**
     * Suggestions for the options: first a tier, then a color, then Cobblemon Pokémon properties
     * without the species names.
     */
    private static final SuggestionProvider<class_2168> ARGS = (ctx, builder) -> {
        // The greedy options text is split by position. For "5 red lev", firstSpace is 1 and
        // secondSpace is 5, so property suggestions start at offset start + 6 and only "lev" is
        // matched against them.
        String remaining = builder.getRemaining();
        int firstSpace = remaining.indexOf(' ');
        if (firstSpace < 0) {
            // Still typing the first word: the tier.
            return class_2172.method_9265(TIER_WORDS, builder);
        }
        // Second word: the color.
        int secondSpace = remaining.indexOf(' ', firstSpace + 1);
        if (secondSpace < 0) {
            List<String> colors = new ArrayList<>();
            colors.add("auto");
            colors.addAll(PortalPalette.named().keySet());
            // A lone "#" is offered next to "auto" and the named palette colors.
            colors.add("#");
            return class_2172.method_9265(colors,
                    builder.createOffset(builder.getStart() + firstSpace + 1));
        }
        SuggestionsBuilder attributes = builder.createOffset(builder.getStart() + secondSpace + 1);
        // Cobblemon's own property suggestions are computed for the third word onward and then
        // filtered asynchronously. The species set is rebuilt on every request and compared in
        // lower case, so both names and resource ids are removed whatever their case.
        return new PokemonPropertiesArgumentType().listSuggestions(ctx, attributes)
                    .thenApply(cobblemon -> {
                        // Strip species names/ids, they are already suggested by the first word.
                        Set<String> species = new HashSet<>();
                        for (Species s : PokemonSpecies.getSpecies()) {
                            species.add(s.getName().toLowerCase(Locale.ROOT));
                            species.add(s.getResourceIdentifier().toString());
                        }
                        // restart keeps the attributes offset, so the filtered suggestions still
                        // replace only the third word onward.
                        SuggestionsBuilder filtered = attributes.restart();
                        for (Suggestion s : cobblemon.getList()) {
                            String text = s.getText();
                            if (!species.contains(text.toLowerCase(Locale.ROOT))) {
                                filtered.suggest(text);
                            }
                        }
                        return filtered.build();
                    });
    };

    public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // Every subcommand needs source.method_9259(2). "spawn" alone opens a random portal,
        // "spawn natural" uses the dimension's natural list, and "spawn <pokemon> <options>" joins
        // both arguments with a space before PortalSpec.parse.
        dispatcher.register(class_2170.method_9247("raidportals")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("spawn")
                        .executes(ctx -> spawn(ctx.getSource(), PortalSpec.RANDOM))
                        .then(class_2170.method_9247("natural")
                                .executes(ctx -> natural(ctx.getSource())))
                        .then(class_2170.method_9244("pokemon", StringArgumentType.word())
                                .suggests(POKEMON)
                                .executes(ctx -> spawn(ctx.getSource(),
                                        PortalSpec.parse(StringArgumentType.getString(ctx, "pokemon"))))
                                .then(class_2170.method_9244("options", StringArgumentType.greedyString())
                                        .suggests(ARGS)
                                        .executes(ctx -> spawn(ctx.getSource(),
                                                PortalSpec.parse(StringArgumentType.getString(ctx, "pokemon")
                                                        + " " + StringArgumentType.getString(ctx, "options"))))))
                )
                .then(class_2170.method_9247("list")
                        .then(class_2170.method_9247("natural")
                                .executes(ctx -> listNatural(ctx.getSource()))))
                .then(class_2170.method_9247("clear")
                        .executes(ctx -> {
                            int removed = 0;
                            // All server levels are scanned, not only the caller's, and each raid
                            // portal found has method_31472 called on it and is counted.
                            for (class_3218 level : ctx.getSource().method_9211().method_3738()) {
                                for (RaidPortalEntity entity
                                        : level.method_18198(ModEntities.RAID_PORTAL.get(), e -> true)) {
                                    entity.method_31472();
                                    removed++;
                                }
                            }
                            // The counter is copied into a local that is never reassigned so that
                            // the message lambda can capture it.
                            int count = removed;
                            ctx.getSource().method_9226(
                                    () -> class_2561.method_43469("commands.raidportals.cleared", count), true);
                            return count;
                        }))
        );
    }

    /** Shows which dimensions (and which biome tiers) are available for NATURAL spawning. */
    private static int listNatural(class_2168 source) {
        // The return value counts only enabled dimensions. Biome lines are printed but not
        // counted, so the "none" line can appear below biome entries.
        int shown = 0;
        source.method_9226(() -> class_2561.method_43471("commands.raidportals.list.header"), false);
        for (class_5321<class_1937> key : source.method_9211().method_29435()) {
            String id = key.method_29177().toString();
            PortalConfig.Dimension dimension = PortalConfig.dimension(id);
            if (!dimension.enabled()) {
                continue; // disabled, would spawn nothing
            }
            shown++;
            source.method_9226(
                    () -> class_2561.method_43470(id + ": " + tierNumbers(dimension.get(PortalConfig.TIERS))),
                    false);
        }
        // Biomes with their own tiers.
        for (Map.Entry<String, List<String>> biome : PortalConfig.biomeTiers().entrySet()) {
            source.method_9226(() -> class_2561.method_43469("commands.raidportals.list.biome",
                    biome.getKey(), tierNumbers(biome.getValue())), false);
        }
        if (shown == 0) {
            source.method_9226(() -> class_2561.method_43471("commands.raidportals.list.none"), false);
        }
        return shown;
    }

    /** Tier list (may be "random") as a sorted numeric list for display: "tier 1, 2, 5". */
    private static String tierNumbers(List<String> tiers) {
        // Entries whose tierNumber is not positive are dropped, and duplicates are skipped. ["5",
        // "2", "5"] becomes "tier 2, 5", and an empty result still prints "tier ".
        List<Integer> numbers = new ArrayList<>();
        for (String tier : tiers) {
            int number = PortalSpec.tierNumber(tier);
            if (number > 0 && !numbers.contains(number)) {
                numbers.add(number);
            }
        }
        Collections.sort(numbers);
        return "tier " + String.join(", ", numbers.stream().map(String::valueOf).toList());
    }

    private static int natural(class_2168 source) {
        try {
            // method_9207 throws CommandSyntaxException when the source is not a player, which the
            // outer catch turns into the player-only message.
            class_3222 player = source.method_9207();
            class_3218 level = player.method_51469();
            PortalConfig.Dimension dimension = PortalConfig.dimension(
                    level.method_27983().method_29177().toString());

            // A natural spawn, but on demand.
            RaidPortalEntity portal = PortalSpawner.spawnNear(level, player,
                    naturalSpec(level, dimension), true);
            if (portal == null) {
                source.method_9213(class_2561.method_43471("commands.raidportals.natural_failed"));
                return 0;
            }
            source.method_9226(() -> class_2561.method_43469(
                    "commands.raidportals.spawned", portal.method_24515().method_23854()), true);
            return 1;
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470("Only a player can use this command"));
            return 0;
        }
    }

    /**
     * The inner try catches PortalException on its own. Because PortalException is a
     * RuntimeException, without the inner catch it would reach the outer handler and be logged as
     * an unexpected failure instead of showing its prepared message.
     */
    private static int spawn(class_2168 source, PortalSpec spec) {
        try {
            class_3222 player = source.method_9207();
            RaidPortalEntity portal;
            try {
                portal = PortalSpawner.spawnInFront(player, spec, 3.0);
            } catch (PortalException e) {
                source.method_9213(e.text());
                return 0;
            }
            if (portal == null) {
                source.method_9213(class_2561.method_43471("commands.raidportals.failed"));
                return 0;
            }
            source.method_9226(() -> class_2561.method_43469(
                    "commands.raidportals.spawned", portal.method_24515().method_23854()), true);
            return 1;
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470("Only a player can use this command"));
            return 0;
        } catch (RuntimeException | LinkageError e) {
            // Unexpected failure: log it and show it to the caller.
            LOGGER.error("Could not open a portal", e);
            source.method_9213(class_2561.method_43470("Could not open the portal: " + e));
            return 0;
        }
    }
}
