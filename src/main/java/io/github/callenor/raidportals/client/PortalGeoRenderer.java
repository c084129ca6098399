package io.github.callenor.raidportals.client;

import io.github.callenor.raidportals.PortalPalette;
import io.github.callenor.raidportals.PortalShape;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_765;
import net.minecraft.class_7833;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * GeckoLib renderer of the portals: the model turned with the rift and
 * scaled to the portal, with a halo layer and a glow layer on top.
 */
public class PortalGeoRenderer<E extends class_1297 & PortalShape & GeoEntity> extends GeoEntityRenderer<E> {
    public PortalGeoRenderer(class_5617.class_5618 context) {
        super(context, new PortalGeoModel<>());
        // Halos is added before Glow, so the halo pass runs before the glow pass.
        addRenderLayer(new Halos<>(this));
        addRenderLayer(new Glow<>(this));
    }

    /** One map per base colour and tier; a custom colour uses its nearest base colour. */
    @Override
    public class_2960 getTextureLocation(E portal) {
        PortalPalette palette = portal.getPalette();
        return class_2960.method_60655("raidportals", "textures/map/"
                + PortalPalette.nearestName(palette.main())
                + "_" + portal.getTier() + ".png");
    }

    @Override
    public class_1921 getRenderType(E portal, class_2960 texture,
                                    @Nullable class_4597 bufferSource, float partialTick) {
        // The model is drawn with the recoloured base texture for the portal's model and colour.
        return class_1921.method_23580(PortalTextures.base(portal));
    }

    /** Lowest block and sky light the portal is drawn with while a shader pack is in use. */
    private static final int SHADER_LIGHT = 12;

    // Height of the pivot the model turns around and the base scale of the model.
    private static final double PIVOT_HEIGHT = 1.0;
    private static final float MODEL_SCALE = 0.75F;

    /**
     * The steps run in this order: lift to half the entity height, turn, tilt, scale, then drop by
     * the pivot. The drop comes after scaling, so it shrinks or grows with the portal; at
     * portalScale 1 it is 0.75 blocks.
     */
    protected void applyRotations(E portal, class_4587 poseStack, float ageInTicks, float yaw, float partialTick,
                                  float nativeScale) {
        float scale = MODEL_SCALE * portal.portalScale();
        float facing = class_3532.method_17821(partialTick, portal.field_5982, portal.method_36454());
        float tilt = class_3532.method_16439(partialTick, portal.field_6004, portal.method_36455());

        poseStack.method_22904(0.0, portal.method_17682() / 2.0, 0.0);
        // Turn with the rift's facing and tilt, both lerped between ticks.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - facing));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(-tilt));
        poseStack.method_22905(scale, scale, scale);
        poseStack.method_22904(0.0, -PIVOT_HEIGHT, 0.0);
    }

    @Override
    public void method_3936(E portal, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource,
                            int packedLight) {
        // While a shader pack is in use, block and sky light are each raised to at least 12, so
        // block 4 with sky 0 becomes 12 and 12. Higher values stay as they are.
        if (Shaders.active()) {
            packedLight = class_765.method_23687(
                    Math.max(class_765.method_24186(packedLight), SHADER_LIGHT),
                    Math.max(class_765.method_24187(packedLight), SHADER_LIGHT));
        }
        super.method_3936(portal, yaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /** The model reaches past the bounding box, so culling uses a larger box. */
    public boolean method_3933(E portal, class_4604 frustum, double camX, double camY, double camZ) {
        // The portal's own range check at the camera still applies. Only the frustum test uses the
        // bounding box grown by 3 blocks on each side.
        return portal.method_5727(camX, camY, camZ) && frustum.method_23093(portal.method_5829().method_1014(3.0));
    }

    /** The glow mask, drawn full bright with the alpha of the portal's glow. */
    private static final class Glow<E extends class_1297 & PortalShape & GeoEntity> extends GeoRenderLayer<E> {
        Glow(GeoEntityRenderer<E> renderer) {
            super(renderer);
        }

        @Override
        public void render(class_4587 poseStack, E portal, BakedGeoModel model, @Nullable class_1921 renderType,
                           class_4597 bufferSource, @Nullable class_4588 buffer, float partialTick,
                           int packedLight, int packedOverlay) {
            class_2960 texture = PortalTextures.glow(portal);
            // A different render type is used for the glow while a shader pack is active.
            class_1921 glow = Shaders.active()
                    ? class_1921.method_42600(texture)
                    : class_1921.method_23026(texture);
            // PortalView computes the glow once per frame for both layers.
            int alpha = Math.round(PortalView.of(portal).glow * 255.0F);
            getRenderer().reRender(model, poseStack, bufferSource, portal, glow,
                    bufferSource.getBuffer(glow), partialTick, 15728880, packedOverlay,
                    alpha << 24 | 0xFFFFFF);
        }
    }

    /**
     * The {@code halo_*} bones of portals from tier 5 up, drawn again full
     * bright with the alpha of the portal's glow.
     */
    private static final class Halos<E extends class_1297 & PortalShape & GeoEntity> extends GeoRenderLayer<E> {
        Halos(GeoEntityRenderer<E> renderer) {
            super(renderer);
        }

        @Override
        public void render(class_4587 poseStack, E portal, BakedGeoModel model, @Nullable class_1921 renderType,
                           class_4597 bufferSource, @Nullable class_4588 buffer, float partialTick,
                           int packedLight, int packedOverlay) {
            if (portal.getTier() < 5) return; // halos only from tier 5 up

            int alpha = Math.round(PortalView.of(portal).glow * 255.0F);

            class_1921 halos = class_1921.method_23580(PortalTextures.base(portal));
            // Hide every bone but the halo_ ones for this pass and restore them afterwards.
            List<GeoBone> all = new ArrayList<>();
            for (GeoBone top : model.topLevelBones()) collect(top, all);
            boolean[] hidden = new boolean[all.size()];
            boolean[] hidingChildren = new boolean[all.size()];
            for (int i = 0; i < all.size(); i++) {
                GeoBone bone = all.get(i);
                hidden[i] = bone.isHidden();
                hidingChildren[i] = bone.isHidingChildren();
                // Halo bones keep their own hidden flag, so a halo bone that was already hidden
                // stays hidden in this pass.
                if (!bone.getName().startsWith("halo_")) {
                    bone.setHidden(true);
                    // Keep the children's own state so halo bones below a hidden bone still draw.
                    bone.setChildrenHidden(hidingChildren[i]);
                }
            }
            // The baked model is shared by every portal of the same model. The finally block
            // restores bone visibility even if drawing throws, so the hiding cannot leak into the
            // next main pass.
            try {
                getRenderer().reRender(model, poseStack, bufferSource, portal, halos,
                        bufferSource.getBuffer(halos), partialTick, 15728880, packedOverlay,
                        alpha << 24 | 0xFFFFFF);
            } finally {
                // Put the bones back as they were.
                for (int i = 0; i < all.size(); i++) {
                    all.get(i).setHidden(hidden[i]);
                    all.get(i).setChildrenHidden(hidingChildren[i]);
                }
            }
        }

        private static void collect(GeoBone bone, List<GeoBone> into) {
            into.add(bone);
            for (GeoBone child : bone.getChildBones()) collect(child, into);
        }
    }
}
