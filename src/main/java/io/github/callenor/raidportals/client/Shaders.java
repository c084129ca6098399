package io.github.callenor.raidportals.client;

import java.lang.reflect.Method;

/**
 * Whether an Iris shader pack is in use, looked up by reflection because
 * Iris is optional; false when Iris is absent.
 */
final class Shaders {

    private static Method inUse;

    private static Object api;

    private static boolean looked;

    private Shaders() {}

    static boolean active() {
        // Iris is looked up only once. If it is absent or its API does not match, inUse stays null
        // and this returns false for the rest of the session.
        if (!looked) {
            looked = true;
            try {
                var iris = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                api = iris.getMethod("getInstance").invoke(null);
                inUse = iris.getMethod("isShaderPackInUse");
            } catch (ReflectiveOperationException | LinkageError e) {
                inUse = null;
            }
        }

        if (inUse == null) return false;
        try {
            // The API is asked on every call, so a shader pack turned on or off in game takes
            // effect right away.
            return (boolean) inUse.invoke(api);
        } catch (ReflectiveOperationException e) {
            // A failed call counts as no shader pack.
            return false;
        }
    }
}
