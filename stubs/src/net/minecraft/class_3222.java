// Stand-in for Minecraft's server player; Raid Dens adds its return-home teleport to it.
package net.minecraft;

import com.necro.raid.dens.common.util.IRaidTeleporter;
import com.necro.raid.dens.common.util.RaidUtils;
import java.util.UUID;

public class class_3222 extends class_1657 implements IRaidTeleporter {
    public static final class_1299<class_3222> TYPE = class_1299.class_1300.<class_3222>method_5903((t, l) -> null, class_1311.field_17715)
            .method_17687(0.6f, 1.8f).method_5905("player");

    public class_3222(class_3218 level, String name) {
        super(TYPE, level, name);
        method_5826(idOf(name));
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public void method_14251(class_3218 level, double x, double y, double z, float yaw, float pitch) {
        setLevel(level);
        method_5808(x, y, z, yaw, pitch);
    }

    /**
     * Eye height is fixed at 1.62 here; Minecraft's depends on pose, such as sneaking.
     */
    @Override
    public class_243 method_33571() {
        return method_19538().method_1031(0, 1.62, 0);
    }

    @Override
    public void crd_returnHome() {
        RaidUtils.returnHome(this);
    }

    public static UUID idOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }
}
