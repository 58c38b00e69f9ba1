/*
 * Click listener that records the click with TrackViewHelper and then asks the owning
 * OnlinePayReportActivity to clear its mode; the tracking call always runs first.
 */
package com.ixsalia.report.onlinepay;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 清除模式
 */
class ClearModeClickListener implements View.OnClickListener {
    final OnlinePayReportActivity activity;

    ClearModeClickListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.clearMode();
    }
}
