// Stand-in for Cobblemon Raid Dens: its events; no other mod listens here, so none is cancelled.
package com.necro.raid.dens.common.events;

public final class RaidEvents {
    public static final Event<RaidJoinEvent> RAID_JOIN = new Event<>();

    private RaidEvents() {
    }

    public static final class Event<T> {
        /** True unless a listener cancels. */
        public boolean postWithResult(T event) {
            return true;
        }
    }
}
