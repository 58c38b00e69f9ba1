// Stand-in for the long-link push SDK. Its server link can't be had: this plain stand-in keeps the
// settings and the registered channel callbacks; deliver() hands a message to a channel's callbacks.
package com.dianping.sharkpush;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SharkPush {
    public interface PushCallback {
        void onReceive(String business, byte[] message);

        void onError(String command, int code, String message);
    }

    private static final AtomicInteger HANDLES = new AtomicInteger();
    private static final Map<Integer, String> channels = new HashMap<>();
    private static final Map<Integer, PushCallback> callbacks = new HashMap<>();
    private static volatile boolean initialized;
    private static volatile boolean debug;
    private static volatile String token;

    private SharkPush() {
    }

    public static void init() {
        initialized = true;
    }

    /** The key the link identifies this device or app with (app secret or bound alias). */
    public static void setToken(String value) {
        token = value;
    }

    public static String getToken() {
        return token;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    /** Registers {@code callback} for {@code channel}; the handle unregisters it. */
    public static synchronized int register(String channel, PushCallback callback) {
        int handle = HANDLES.incrementAndGet();
        channels.put(handle, channel);
        callbacks.put(handle, callback);
        return handle;
    }

    public static synchronized void unregister(int handle) {
        channels.remove(handle);
        callbacks.remove(handle);
    }

    /** Hands {@code message} to every callback registered for {@code channel}. */
    public static void deliver(String channel, byte[] message) {
        Map<Integer, PushCallback> targets = new HashMap<>();
        synchronized (SharkPush.class) {
            for (Map.Entry<Integer, String> entry : channels.entrySet()) {
                if (entry.getValue() != null && entry.getValue().equals(channel)) {
                    targets.put(entry.getKey(), callbacks.get(entry.getKey()));
                }
            }
        }
        for (PushCallback callback : targets.values()) {
            if (callback != null) {
                callback.onReceive(channel, message);
            }
        }
    }
}
