// Stand-in for Minecraft's BlockPos.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_2338(int method_10263, int method_10264, int method_10260) {
    public static class_2338 method_49638(class_243 pos) {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public class_2338 method_10069(int x, int y, int z) {
        return new class_2338(method_10263 + x, method_10264 + y, method_10260 + z);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10086(int n) {
        return method_10069(0, n, 0);
    }

    public class_2338 method_10062() {
        return this;
    }

    public double method_10262(class_2338 o) {
        double x = method_10263 - o.method_10263, y = method_10264 - o.method_10264, z = method_10260 - o.method_10260;
        return x * x + y * y + z * z;
    }

    public String method_23854() {
        return method_10263 + ", " + method_10264 + ", " + method_10260;
    }

    /**
     * Builds a list, which is empty when any coordinate of a exceeds b's; Minecraft's takes the
     * corners in any order.
     */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        List<class_2338> all = new ArrayList<>();
        for (int x = a.method_10263; x <= b.method_10263; x++)
            for (int y = a.method_10264; y <= b.method_10264; y++)
                for (int z = a.method_10260; z <= b.method_10260; z++) all.add(new class_2338(x, y, z));
        return all;
    }
}
