/*
 * Initializes the mod on Fabric in a fixed order. First the shared init runs with the loader's
 * config directory. Then each entity type is registered, the tick, server-start and command hooks
 * and the right-click item handler are wired to PortalEvents, and an always-enabled built-in
 * resource pack is registered. A single PortalEvents instance serves the tick handler and the
 * item-use handler, while server start and commands use its static methods.
 */
package io.github.callenor.raidportals.fabric;

import io.github.callenor.raidportals.ModEntities;
import io.github.callenor.raidportals.PortalEvents;
import io.github.callenor.raidportals.RaidPortals;
import io.github.callenor.raidportals.Registered;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1271;
import net.minecraft.class_1299;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Fabric entry point. The shared init lives in {@link RaidPortals}; here we register entities,
 * the server hooks, commands, the use-item handler and the built-in resource pack with the
 * platform APIs.
 */
public class RaidPortalsFabric implements ModInitializer {

    /**
     * One instance is shared by the per-tick handler and the item-use callback, so any state it
     * keeps is seen by both.
     */
    private final PortalEvents events = new PortalEvents();

    @Override
    public void onInitialize() {
        RaidPortals.init(FabricLoader.getInstance().getConfigDir());

        // Each entry of ModEntities.ALL is put into the registry under its own id, using the
        // entity type its get() returns.
        for (Registered<? extends class_1299<?>> e : ModEntities.ALL)
            class_2378.method_10230(class_7923.field_41177, e.id(), e.get());

        ServerTickEvents.END_SERVER_TICK.register(events::onServerTick);
        ServerLifecycleEvents.SERVER_STARTED.register(PortalEvents::onServerStarted);
        // The registry access and environment arguments are ignored, so the commands are
        // registered in every environment.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> PortalEvents.registerCommands(dispatcher));

        // right-click handler: report success when the use was handled, otherwise pass
        UseItemCallback.EVENT.register((player, level, hand) -> {
            // onUseItem is consulted only for server-side players, so on the client, or for other
            // player types, the callback always passes. The held stack is re-read from the hand
            // for each result.
            if (player instanceof class_3222 serverPlayer && events.onUseItem(serverPlayer, player.method_5998(hand)))
                return class_1271.method_22427(player.method_5998(hand));
            return class_1271.method_22430(player.method_5998(hand));
        });

        // built-in "no natural crystals" resource pack, always enabled
        FabricLoader.getInstance().getModContainer("raidportals").ifPresent(container ->
                ResourceManagerHelper.registerBuiltinResourcePack(
                        class_2960.method_60655("raidportals", "no_natural_crystals"),
                        container,
                        class_2561.method_43470("Raid Wormhole: no natural crystals"),
                        ResourcePackActivationType.ALWAYS_ENABLED));
    }
}
