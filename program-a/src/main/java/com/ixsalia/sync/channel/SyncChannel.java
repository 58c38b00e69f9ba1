/*
 * Holds one shared callback: it is created on the first getInstance call, and every later call
 * returns that same object.
 */
package com.ixsalia.sync.channel;

import com.ixsalia.db.sync.SyncHelper;

/**
 * The callback handed to the table-sync channel.
 */
public class SyncChannel implements SyncHelper.SyncCallback {
    private static SyncChannel instance;

    public static SyncChannel getInstance() {
        // The field is null only until the first call.
        if (instance == null) {
            instance = new SyncChannel();
        }
        return instance;
    }
}
