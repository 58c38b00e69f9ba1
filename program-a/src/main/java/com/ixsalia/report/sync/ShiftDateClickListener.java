/*
 * Opens the shift date selection dialog; unlike the fast date listener, it clears the highlighted
 * choice with -1 based on the clicked view's own selected state.
 */
package com.ixsalia.report.sync;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShiftDateClickListener implements View.OnClickListener {
    final OnlineSyncQueueReportActivity activity;

    ShiftDateClickListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (!v.isSelected()) {
            this.activity.shiftSelectDateDialog.setSelect(-1);
        }
        activity.shiftSelectDateDialog.show();

    }
}
