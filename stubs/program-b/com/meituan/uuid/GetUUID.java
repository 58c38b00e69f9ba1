// Stand-in for the device-id SDK. The id service can't be had: this plain stand-in makes the
// device id itself (a random UUID kept in SharedPreferences) and tells the registered listeners.
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GetUUID {
    private static final GetUUID INSTANCE = new GetUUID();
    private final List<UUIDListener> listeners = new CopyOnWriteArrayList<>();

    private GetUUID() {
    }

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    public void registerUUIDListener(UUIDListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterUUIDListener(UUIDListener listener) {
        listeners.remove(listener);
    }

    /** The device id (made on first use); the registered listeners are told it as well. */
    public String getUUID(Context context) {
        if (context == null) {
            return null;
        }
        String uuid;
        synchronized (this) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("uuid", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.US);
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        for (UUIDListener listener : listeners) {
            listener.notify(context, uuid);
        }
        return uuid;
    }
}
