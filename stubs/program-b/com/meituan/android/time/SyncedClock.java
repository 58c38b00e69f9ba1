// Stand-in for the time SDK's SyncedClock: the synced time as a plain clock.
package com.meituan.android.time;

public final class SyncedClock {
    private SyncedClock() {
    }

    public static long currentTimeMillis() {
        return ServerTime.currentTimeMillis();
    }
}
