// Stand-in for Jade's host side: keeps a plugin's registrations and builds the overlay of an entity.
package snownee.jade.impl;

import java.util.*;
import net.minecraft.*;
import snownee.jade.api.*;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.*;

public final class JadeHost {
    private record Entry<P>(P provider, Class<?> target) {}

    private record Accessor(class_1297 getEntity, boolean isServerConnected, class_2487 getServerData) implements EntityAccessor {}

    private static final List<Entry<IServerDataProvider<EntityAccessor>>> DATA = new ArrayList<>();
    private static final List<Entry<IEntityComponentProvider>> ICONS = new ArrayList<>(), COMPONENTS = new ArrayList<>();

    public static void load(IWailaPlugin plugin) {
        DATA.clear();
        ICONS.clear();
        COMPONENTS.clear();
        plugin.register((provider, target) -> add(DATA, provider, provider.getUid(), target, "data provider"));
        plugin.registerClient(new IWailaClientRegistration() {
            public void registerEntityIcon(IEntityComponentProvider provider, Class<? extends class_1297> target) {
                add(ICONS, provider, provider.getUid(), target, "icon");
            }

            public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends class_1297> target) {
                add(COMPONENTS, provider, provider.getUid(), target, "component");
            }
        });
    }

    private static <P> void add(List<Entry<P>> to, P provider, class_2960 uid, Class<?> target, String kind) {
        to.add(new Entry<>(provider, target));
        System.out.println("jade: entity " + kind + " " + uid + " for " + target.getSimpleName());
    }

    /** The overlay for the entity: the icon, then each tooltip line. */
    public static List<String> lookAt(class_1297 entity) {
        // Server data is filled locally in the same call and the connection always reads as
        // present; Jade fetches it from the server.
        EntityAccessor accessor = new Accessor(entity, true, new class_2487());
        for (var e : DATA) if (e.target.isInstance(entity)) e.provider.appendServerData(accessor.getServerData(), accessor);

        IPluginConfig config = new IPluginConfig() {};
        IElement icon = null;
        for (var e : ICONS) if (e.target.isInstance(entity)) icon = e.provider.getIcon(accessor, config, icon);
        List<List<IElement>> lines = new ArrayList<>();
        ITooltip tooltip = new ITooltip() {
            public void add(class_2561 text) { add(IElementHelper.get().text(text)); }
            // The tag is dropped here, while Jade attaches it to the element to identify the line.
            public void add(class_2561 text, class_2960 tag) { add(text); }
            public void add(IElement element) { lines.add(new ArrayList<>(List.of(element))); }
            public void append(int line, List<IElement> elements) { lines.get(line).addAll(0, elements); }
        };
        for (var e : COMPONENTS) if (e.target.isInstance(entity)) e.provider.appendTooltip(tooltip, accessor, config);

        List<String> out = new ArrayList<>(List.of("icon: " + Objects.toString(icon, "none")));
        for (List<IElement> line : lines) out.add(String.join("", line.stream().map(String::valueOf).toList()));
        return out;
    }
}
