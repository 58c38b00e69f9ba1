/*
 * Handler that raises the shared static Sync.nStoredProgress by one for each message, stopping at
 * 100, and passes the value to setSyncing every time.
 */
package com.ixsalia.sync.view;

import android.os.Handler;
import android.os.Message;

class SyncProgressHandler extends Handler {
    final Sync sync;

    SyncProgressHandler(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (Sync.nStoredProgress < 100) {
            ++Sync.nStoredProgress;
        }
        sync.setSyncing(Sync.nStoredProgress);
    }
}
