// Stand-in for Cobblemon Raid Dens: its events; a listener returning false cancels.
package com.necro.raid.dens.common.events;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class RaidEvents {
    public static final Event<RaidJoinEvent> RAID_JOIN = new Event<>();

    private RaidEvents() {
    }

    public static final class Event<T> {
        private final List<Predicate<T>> listeners = new ArrayList<>();

        public void subscribe(Predicate<T> listener) {
            listeners.add(listener);
        }

        /** True unless a listener cancels. */
        public boolean postWithResult(T event) {
            for (Predicate<T> listener : listeners) if (!listener.test(event)) return false;
            return true;
        }

        public void clear() {
            listeners.clear();
        }
    }
}
