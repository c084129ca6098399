// Stand-in for Jade: gives the icon and tooltip lines for an entity.
package snownee.jade.api;

import net.minecraft.class_2960;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.IElement;

public interface IEntityComponentProvider {
    default IElement getIcon(EntityAccessor accessor, IPluginConfig config, IElement currentIcon) {
        return null;
    }

    void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config);
    class_2960 getUid();
}
