// Stand-in for GeckoLib's entity renderer: loads the geo and animation files, runs the controllers, draws the passes.
package software.bernie.geckolib.renderer;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.minecraft.*;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends class_1297 & GeoEntity> extends class_897<T> {
    private static final Map<class_2960, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<class_2960, Set<String>> ANIMATIONS = new HashMap<>();
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> layers = new ArrayList<>();

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public void addRenderLayer(GeoRenderLayer<T> layer) {
        layers.add(layer);
    }

    public class_2960 getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    public class_1921 getRenderType(T animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        return class_1921.method_23580(texture);
    }

    /**
     * Does nothing here; GeckoLib's version turns the pose stack by the entity's yaw and its death
     * rotation.
     */
    protected void applyRotations(T animatable, class_4587 poseStack, float ageInTicks, float yaw, float partialTick, float nativeScale) {
    }

    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        class_2960 modelId = model.getModelResource(entity), animationId = model.getAnimationResource(entity);
        // Models and animation files stay cached for the life of the JVM with no reload, and bake
        // keeps only bone names and parents, where GeckoLib also bakes cubes and pivots.
        BakedGeoModel baked = MODELS.computeIfAbsent(modelId, GeoEntityRenderer::bake);
        Set<String> known = ANIMATIONS.computeIfAbsent(animationId, id -> read(id).getAsJsonObject("animations").keySet());
        List<String> playing = new ArrayList<>();
        // Each controller runs once and its stage names are only listed, with no blending over
        // transition ticks as in GeckoLib.
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().controllers()) {
            RawAnimation animation = controller.process();
            for (String name : animation == null ? List.<String>of() : animation.names()) {
                if (!known.contains(name)) throw new IllegalStateException("Animation " + name + " not in " + animationId);
                playing.add(name);
            }
        }
        class_1921 type = getRenderType(entity, getTextureLocation(entity), bufferSource, partialTick);
        class_2960 modelTexture = model.getTextureResource(entity);
        applyRotations(entity, poseStack, partialTick /* no tick count here */, yaw, partialTick, 1.0F);
        System.out.println("render " + entity.method_5864() + " model " + modelId + " animation " + String.join(",", playing)
                + " texture " + type.texture() + " type " + type.name() + " bones " + drawn(baked.topLevelBones(), false)
                + (modelTexture.equals(type.texture()) ? "" : " model texture " + modelTexture));
        for (GeoRenderLayer<T> layer : layers)
            layer.render(poseStack, entity, baked, type, bufferSource, bufferSource.getBuffer(type), partialTick, packedLight, 655360);
    }

    /**
     * Prints the pass instead of drawing the model again as GeckoLib does.
     */
    public void reRender(BakedGeoModel model, class_4587 poseStack, class_4597 bufferSource, T animatable, class_1921 renderType,
                         class_4588 buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        System.out.println("  layer pass " + renderType.name() + " " + renderType.texture() + " bones " + drawn(model.topLevelBones(), false) + " alpha " + (colour >>> 24));
    }

    /** A bone is drawn unless it is hidden or a parent hides its children. */
    private static int drawn(List<GeoBone> bones, boolean parentHides) {
        int n = 0;
        for (GeoBone bone : bones)
            n += (parentHides || bone.isHidden() ? 0 : 1) + drawn(bone.getChildBones(), parentHides || bone.isHidingChildren());
        return n;
    }

    private static BakedGeoModel bake(class_2960 id) {
        Map<String, GeoBone> bones = new HashMap<>();
        List<GeoBone> top = new ArrayList<>();
        for (JsonElement element : read(id).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
            JsonObject json = element.getAsJsonObject();
            GeoBone bone = new GeoBone(json.get("name").getAsString());
            bones.put(bone.getName(), bone);
            (json.has("parent") ? bones.get(json.get("parent").getAsString()).getChildBones() : top).add(bone);
        }
        return new BakedGeoModel(top);
    }

    private static JsonObject read(class_2960 id) {
        try (InputStream in = class_310.method_1551().method_1478().open(id)) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load GeckoLib file " + id, e);
        }
    }
}
