/*
 * Records the click with the tracking helper, then opens the activity's user selection dialog.
 */
package com.ixsalia.report.onlinepay;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SelectUserClickListener implements View.OnClickListener {
    final OnlinePayReportActivity activity;

    SelectUserClickListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.selectUserDialog.show();
    }
}
