// Stand-in for Minecraft's block; solid unless made as air.
package net.minecraft;

public class class_2248 {
    private final boolean solid;
    private final class_2680 defaultState;

    /**
     * Only a solid flag is taken here, not Minecraft's block settings.
     */
    public class_2248(boolean solid) {
        this.solid = solid;
        this.defaultState = new class_2680(this, java.util.Map.of());
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public boolean solid() {
        return solid;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id == null ? "block" : id.toString();
    }
}
