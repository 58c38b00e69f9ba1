/*
 * Tracks the click, then opens the activity's shift date dialog.
 */
package com.ixsalia.report.onlinepay;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShiftDateClickListener implements View.OnClickListener {
    final OnlinePayReportActivity activity;

    ShiftDateClickListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // When the button is not selected, the dialog's selection is cleared with -1 so that no
        // shift appears chosen.
        if (!v.isSelected()) {
            activity.shiftSelectDateDialog.setSelect(-1);
        }
        activity.shiftSelectDateDialog.show();
    }
}
