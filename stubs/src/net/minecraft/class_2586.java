// Stand-in for Minecraft's block entity: its state, level, save and load.
package net.minecraft;

public abstract class class_2586 {
    private final class_2680 state;
    private class_1937 level;

    /**
     * Type and position are dropped here; Minecraft keeps both on the block entity.
     */
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.state = state;
    }

    public void method_31662(class_1937 level) { this.level = level; }
    public class_1937 method_10997() { return level; }
    public class_2680 method_11010() { return state; }

    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { }

    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { }

    public class_2487 method_58692(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        method_11007(tag, registries);
        return tag;
    }

    public void method_58691(class_2487 tag, class_7225.class_7874 registries) {
        method_11014(tag, registries);
    }
}
