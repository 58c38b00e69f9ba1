/*
 * Observer that redraws the Sync screen's log view with the whole entry list each time SyncLog
 * reports a change.
 */
package com.ixsalia.sync.view;

import com.ixsalia.db.sync.SyncLog;

import java.util.List;

class SyncLogCallback implements SyncLog.LogObserver {
    final Sync sync;

    SyncLogCallback(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onEntriesChanged(List<SyncLog.LogEntry> entries) {
        sync.renderSyncLogs(entries);
    }
}
