/*
 * Supplies Jade's hover overlay for raid portals on both sides. On the server, appendServerData
 * writes the player count and a mm:ss countdown into the entity's synced data. On the client,
 * getIcon and appendTooltip resolve the portal's boss through boss() and draw an icon, a title,
 * type icons, a status line and a catch line from it. Portals without a usable registered boss
 * fall back to generatedTooltip, which shows species, stars and the same status line. The status
 * line uses only the keys the server actually sent, so a missing key just shortens it.
 */
package io.github.callenor.raidportals.compat;

import com.cobblemon.mod.common.item.PokemonItem;
import com.cobblemon.mod.common.pokemon.Species;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.compat.ModCompat;
import com.necro.raid.dens.common.compat.jade.ElementalTypeElement;
import com.necro.raid.dens.common.compat.jade.TeraTypeElement;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidFeature;
import com.necro.raid.dens.common.data.raid.RaidType;

import io.github.callenor.raidportals.GeneratedBosses;
import io.github.callenor.raidportals.Names;
import io.github.callenor.raidportals.PortalSpec;
import io.github.callenor.raidportals.RaidPortalEntity;

import java.util.ArrayList;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

/** Jade overlay for {@link RaidPortalEntity}: icon, title line and status line. */
public enum PortalJadeProvider implements IEntityComponentProvider, IServerDataProvider<EntityAccessor> {
    INSTANCE;

    /**
     * The boss behind the portal id from the client raid registry, or {@code null} when the
     * portal has no id, the boss is unknown, or it has no display species.
     */
    @Nullable
    private static RaidBoss boss(EntityAccessor accessor) {
        if (!(accessor.getEntity() instanceof RaidPortalEntity portal)) return null;
        class_2960 id = portal.getBossId();
        if (id == null) return null;
        RaidBoss boss = ClientRaidRegistry.getRaidBoss(id);
        if (boss == null) return null;
        // Derive the display species lazily when it hasn't been computed yet.
        if (boss.getDisplaySpecies() == null && boss.getReward() != null) boss.createDisplayAspects();
        // Returning the boss only when a display species exists lets getIcon and appendTooltip
        // call getDisplaySpecies without their own null checks.
        return boss.getDisplaySpecies() != null ? boss : null;
    }

    /**
     * With no resolvable boss the icon Jade already chose is kept; otherwise a one-item Pokemon
     * stack of the display species and aspects is drawn at 1.5 scale.
     */
    @Nullable
    @Override
    public IElement getIcon(EntityAccessor accessor, IPluginConfig config, IElement currentIcon) {
        RaidBoss boss = boss(accessor);
        if (boss == null) return currentIcon;
        class_1799 stack = PokemonItem.from(boss.getDisplaySpecies(), boss.getDisplayAspects(), 1, null);
        return IElementHelper.get().item(stack, 1.5f);
    }

    /**
     * Lines are added in this order: title, type icons prepended to the title, server status, and
     * then catch info.
     */
    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        RaidBoss boss = boss(accessor);
        // No registered boss: fall back to the generated-boss tooltip (species, tier and status only).
        if (boss == null) {
            generatedTooltip(tooltip, accessor);
            return;
        }

        // title: [species] | [feature] | tier stars
        var title = boss.getDisplaySpecies().getTranslatedName();
        title.method_27693(" | ").method_10852(class_2561.method_43471(RaidFeature.getTranslatable(boss.getFeature())));
        title.method_27693(" | ").method_27693(boss.getTier().getStars());
        tooltip.add(title, getUid());

        // prepend type icons: flat type, or tera for stellar when Mega Showdown is loaded
        var helper = IElementHelper.get();
        var type = boss.getType();
        var components = new ArrayList<IElement>();
        components.add(helper.text(class_2561.method_43470(" ")));
        // A stellar raid without Mega Showdown loaded adds no icon, and the leading spacer element
        // is then discarded.
        if (type != RaidType.STELLAR) {
            components.add(new ElementalTypeElement(class_2960.method_60654("cobblemon:textures/gui/types_small.png"), 324, 18, type));
            tooltip.append(0, components);
        } else if (ModCompat.MEGA_SHOWDOWN.isLoaded()) {
            components.add(new TeraTypeElement(class_2960.method_60654(String.format("mega_showdown:textures/gui/summary/tera_types/%s.png", Names.of(type))), 32, 32));
            tooltip.append(0, components);
        }

        // server-synced line: player count / time left
        if (accessor.isServerConnected()) {
            var serverData = accessor.getServerData();
            var line = class_2561.method_43473();
            if (serverData.method_10545("player_count")) {
                line.method_10852(class_2561.method_43469("jade.cobblemonraiddens.player_count", serverData.method_10550("player_count")));
                if (serverData.method_10545("closes_in")) line.method_27693(" | ");
            }
            if (serverData.method_10545("closes_in")) {
                line.method_10852(class_2561.method_43469("jade.raidportals.closes_in", serverData.method_10558("closes_in")));
            }
            // Comparing against a fresh empty text keeps a blank line from being added when
            // neither key was sent.
            if (!line.equals(class_2561.method_43473())) tooltip.add(line);
        }

        // catch line: "rate | max catches" or "not catchable"
        int maxCatches = boss.getMaxCatches();
        float catchRate = boss.getCatchRate();
        // A zero max-catch count or a zero catch rate counts as not catchable.
        if (maxCatches != 0 && catchRate != 0) {
            var catchComponent = class_2561.method_43473();
            var catchComponents = new ArrayList<class_2561>();
            // Only rates below 1 are shown, as a rounded percentage: 0.255 becomes round(25.5) =
            // 26.
            if (catchRate < 1)
                catchComponents.add(class_2561.method_43469("jade.cobblemonraiddens.catch_rate", Math.round(catchRate * 100)).method_27695(class_124.field_1056, class_124.field_1080));
            if (maxCatches > 0)
                catchComponents.add(class_2561.method_43469("jade.cobblemonraiddens.max_catches", maxCatches).method_27695(class_124.field_1056, class_124.field_1080));
            // With both parts present the separator goes at index 1, between rate and max catches.
            // A rate of 1 or more together with a non-positive max leaves the list empty, and no
            // catch line is shown.
            if (catchComponents.size() == 2)
                catchComponents.add(1, class_2561.method_43470(" | ").method_27695(class_124.field_1056, class_124.field_1080));
            if (!catchComponents.isEmpty()) {
                catchComponents.forEach(catchComponent::method_10852);
                tooltip.add(helper.text(catchComponent).scale(0.5f));
            }
        } else {
            tooltip.add(helper.text(class_2561.method_43471("jade.cobblemonraiddens.not_catchable").method_27695(class_124.field_1056, class_124.field_1080)).scale(0.5f));
        }
    }

    /**
     * Tooltip for a generated portal, whose id is {@code <species>_tier_<stars>}: just the
     * species name with its tier stars, plus the live status line. Stays silent for anything
     * else.
     */
    private void generatedTooltip(ITooltip tooltip, EntityAccessor accessor) {
        // This path is taken when boss() gave null, so any id here is checked again against the
        // generated-boss naming.
        if (!(accessor.getEntity() instanceof RaidPortalEntity portal)) return;
        class_2960 id = portal.getBossId();
        if (id == null || !GeneratedBosses.isGenerated(id)) return;

        // For example, "pikachu_tier_three" gives sep 7, the species "pikachu" and "tier_three"
        // passed on below.
        int sep = id.method_12832().lastIndexOf("_tier_");
        if (sep < 0) return;
        Species species = GeneratedBosses.species(id.method_12832().substring(0, sep));
        if (species == null) return;
        // The remainder after the underscore, such as "tier_three", is parsed. Stars are appended
        // below only when the result is positive.
        int tier = PortalSpec.tierNumber(id.method_12832().substring(sep + 1));

        var title = species.getTranslatedName();
        if (tier > 0) title.method_27693(" | ").method_27693("★".repeat(tier));
        tooltip.add(title, getUid());

        if (accessor.isServerConnected()) {
            var serverData = accessor.getServerData();
            var line = class_2561.method_43473();
            if (serverData.method_10545("player_count")) {
                line.method_10852(class_2561.method_43469("jade.cobblemonraiddens.player_count", serverData.method_10550("player_count")));
                if (serverData.method_10545("closes_in")) line.method_27693(" | ");
            }
            if (serverData.method_10545("closes_in")) {
                line.method_10852(class_2561.method_43469("jade.raidportals.closes_in", serverData.method_10558("closes_in")));
            }
            if (!line.equals(class_2561.method_43473())) tooltip.add(line);
        }
    }

    /**
     * Runs server-side when Jade asks for synced data. A player count of zero is omitted so the
     * client shows no count.
     */
    @Override
    public void appendServerData(class_2487 serverData, EntityAccessor accessor) {
        if (!(accessor.getEntity() instanceof RaidPortalEntity portal)) return;
        if (portal.getPlayerCount() > 0) serverData.method_10569("player_count", portal.getPlayerCount());
        // Integer division at 20 ticks per second: 1250 ticks gives 62 s, written as "01:02".
        // Under 20 ticks yields 0 and the key is omitted. Minutes are not wrapped, so 3600 s gives
        // "60:00".
        long secs = portal.getTicksLeft() / 20;
        if (secs > 0)
            serverData.method_10582("closes_in", String.format("%02d:%02d", secs / 60, secs % 60));
    }

    /**
     * The same id tags the title lines and identifies this provider to Jade for both
     * registrations.
     */
    @Override
    public class_2960 getUid() {
        return class_2960.method_60655("raidportals", "raid_portal");
    }
}
