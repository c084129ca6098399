package io.github.callenor.raidportals;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/** A lazily-built registration: the id is fixed now, the value is built on first use. */
public final class Registered<T> {

    private final String path;
    private final Supplier<T> factory;
    private T value;

    public Registered(String path, Supplier<T> factory) {
        this.path = path;
        this.factory = factory;
    }

    public class_2960 id() {
        return class_2960.method_60655("raidportals", path);
    }

    /**
     * Synchronized so concurrent callers build the value once; a factory returning null is called
     * again on every get.
     */
    public synchronized T get() {
        if (value == null) value = factory.get();
        return value;
    }
}
