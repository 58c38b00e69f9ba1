/*
 * Click handler that records the click and then calls startSync() on the Sync instance.
 */
package com.ixsalia.sync.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class StartSyncClickListener implements View.OnClickListener {
    final Sync sync;

    StartSyncClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        sync.startSync();
    }
}
