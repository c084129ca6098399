/*
 * Registers the client renderers on Fabric: both the raid portal and the raid exit entity types
 * are drawn by PortalGeoRenderer, built through its constructor reference for each renderer.
 */
package io.github.callenor.raidportals.fabric;

import io.github.callenor.raidportals.ModEntities;
import io.github.callenor.raidportals.client.PortalGeoRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/** Fabric client entry point: registers the portal entity renderers. */
public class RaidPortalsFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.RAID_PORTAL.get(), PortalGeoRenderer::new);
        EntityRendererRegistry.register(ModEntities.RAID_EXIT.get(), PortalGeoRenderer::new);
    }
}
