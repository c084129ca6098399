// Stand-in for Minecraft's entity renderer.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }

    public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
    }

    /**
     * Skips Minecraft's noCulling, bounding-box inflation and leash checks.
     */
    public boolean method_3933(T entity, class_4604 frustum, double camX, double camY, double camZ) {
        return entity.method_5727(camX, camY, camZ) && frustum.method_23093(entity.method_5829());
    }
}
