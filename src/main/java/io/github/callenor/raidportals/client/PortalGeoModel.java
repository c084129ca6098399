/*
 * Resolves a portal's GeckoLib geometry, texture and animation: the geometry and animation files
 * share the model number PortalLook gives for the portal's tier, while the texture is the
 * recoloured dynamic one from PortalTextures.
 */
package io.github.callenor.raidportals.client;

import io.github.callenor.raidportals.PortalLook;
import io.github.callenor.raidportals.PortalShape;

import net.minecraft.class_1297;
import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.GeoModel;

/** The GeckoLib model, texture and animation of a portal, chosen by the model of its tier. */
public class PortalGeoModel<E extends class_1297 & PortalShape & GeoEntity> extends GeoModel<E> {
    @Override
    public class_2960 getModelResource(E portal) {
        // If modelFor returns 3, this resolves to raidportals:geo/entity/wormhole_3.geo.json.
        return class_2960.method_60655("raidportals",
                "geo/entity/wormhole_" + PortalLook.modelFor(portal.getTier()) + ".geo.json");
    }

    @Override
    public class_2960 getTextureResource(E portal) {
        // The base texture, recoloured to the palette's main colour and cached per model and
        // colour.
        return PortalTextures.base(portal);
    }

    @Override
    public class_2960 getAnimationResource(E portal) {
        return class_2960.method_60655("raidportals",
                "animations/entity/wormhole_" + PortalLook.modelFor(portal.getTier()) + ".animation.json");
    }
}
