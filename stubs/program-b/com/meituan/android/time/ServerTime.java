// Stand-in for the time SDK's ServerTime: the device clock corrected by the last known server
// time (anchored on elapsedRealtime, so later changes of the device clock don't shift it).
package com.meituan.android.time;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerTime {
    private static final ServerTime INSTANCE = new ServerTime();

    private final List<TimeChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean synced;
    private volatile long anchorServerTime;
    private volatile long anchorElapsed;

    private ServerTime() {
    }

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public static long currentTimeMillis() {
        return INSTANCE.time();
    }

    public static long getCurrentTime() {
        return INSTANCE.time();
    }

    public static long now() {
        return INSTANCE.time();
    }

    private long time() {
        if (!synced) {
            return System.currentTimeMillis();
        }
        return anchorServerTime + (SystemClock.elapsedRealtime() - anchorElapsed);
    }

    public boolean isSynced() {
        return synced;
    }

    /** Takes a server time read just now (for example from a response's Date header). */
    public void update(long serverTimeMillis) {
        anchorElapsed = SystemClock.elapsedRealtime();
        anchorServerTime = serverTimeMillis;
        synced = true;
    }

    /** Offset of the device clock from the server's, in milliseconds (0 before a sync). */
    public long offset() {
        return synced ? time() - System.currentTimeMillis() : 0;
    }

    public void addListener(TimeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TimeChangeListener listener) {
        listeners.remove(listener);
    }

    void notifyChanged(boolean ignoreModifiedTimeZone) {
        for (TimeChangeListener listener : listeners) {
            listener.onChanged(ignoreModifiedTimeZone);
        }
    }
}
