/*
 * Click handler that records the click, makes the sync log container visible and fills it from a
 * snapshot of the current SyncLog entries.
 */
package com.ixsalia.sync.view;

import android.view.View;

import com.ixsalia.db.sync.SyncLog;
import com.ixsalia.track.util.TrackViewHelper;

class ShowLogClickListener implements View.OnClickListener {
    final Sync sync;

    ShowLogClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        sync.syncLogContainer.setVisibility(View.VISIBLE);
        sync.renderSyncLogs(SyncLog.INSTANCE.snapshot());
    }
}
