// Stand-in for Jade: client-side registrations.
package snownee.jade.api;

import net.minecraft.class_1297;

public interface IWailaClientRegistration {
    void registerEntityIcon(IEntityComponentProvider provider, Class<? extends class_1297> entityClass);
    void registerEntityComponent(IEntityComponentProvider provider, Class<? extends class_1297> entityClass);
}
