/*
 * Opens the fast date selection dialog; when the fast date button is not selected, the dialog's
 * highlighted choice is cleared with -1 first.
 */
package com.ixsalia.report.sync;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FastDateClickListener implements View.OnClickListener {
    final OnlineSyncQueueReportActivity activity;

    FastDateClickListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (!activity.fastDateShowTextButton.isSelected()) {
            this.activity.fastSelectDateDialog.setSelect(-1);
        }
        activity.fastSelectDateDialog.show();

    }
}
