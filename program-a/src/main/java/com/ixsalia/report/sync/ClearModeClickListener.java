/*
 * Forwards a click to the report activity's clearMode after the click is recorded by
 * TrackViewHelper; it keeps no state of its own.
 */
package com.ixsalia.report.sync;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClearModeClickListener implements View.OnClickListener {
    final OnlineSyncQueueReportActivity activity;

    ClearModeClickListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.clearMode();
    }
}
