// Stand-in for Minecraft's player: name, op level, game mode, held items and messages.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1657 extends class_1297 {
    private final String name;
    private final class_1656 abilities = new class_1656();
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    public int opLevel;
    public boolean spectator;

    protected class_1657(class_1299<?> type, class_1937 level, String name) {
        super(type, level);
        this.name = name;
    }

    public boolean method_7325() {
        return spectator;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    @Override
    public boolean method_5687(int level) {
        return opLevel >= level;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 text, boolean actionBar) {
        // The game sends this to the player's client; here it goes to the server console, tagged
        // with the name and target.
        method_5682().print("[" + name + (actionBar ? " action bar] " : " chat] ") + text.getString());
    }

    public void method_43496(class_2561 text) {
        method_7353(text, false);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }
}
