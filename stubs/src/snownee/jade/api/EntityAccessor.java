// Stand-in for Jade: the looked-at entity and the data its server sent.
package snownee.jade.api;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

public interface EntityAccessor {
    class_1297 getEntity();
    boolean isServerConnected();
    class_2487 getServerData();
}
