// Stand-in for GeckoLib: an extra pass drawn after the renderer's main pass.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.*;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public abstract class GeoRenderLayer<T extends class_1297 & GeoEntity> {
    private final GeoEntityRenderer<T> renderer;

    public GeoRenderLayer(GeoEntityRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public GeoEntityRenderer<T> getRenderer() {
        return renderer;
    }

    /**
     * Abstract here; GeckoLib's is empty by default, beside preRender and renderForBone.
     */
    public abstract void render(class_4587 poseStack, T animatable, BakedGeoModel model, class_1921 renderType, class_4597 bufferSource,
                                class_4588 buffer, float partialTick, int packedLight, int packedOverlay);
}
