/*
 * Opens the activity's user selection dialog on click, after TrackViewHelper records the click.
 */
package com.ixsalia.report.sync;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SelectUserClickListener implements View.OnClickListener {
    final OnlineSyncQueueReportActivity activity;

    SelectUserClickListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.selectUserDialog.show();
    }
}
