/*
 * Click listener that records the click with TrackViewHelper and then tells the owning
 * OnlinePayReportActivity to show all of its data.
 */
package com.ixsalia.report.onlinepay;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 显示所有
 */
class ShowAllClickListener implements View.OnClickListener {
    final OnlinePayReportActivity activity;

    ShowAllClickListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.showAllDatas();
    }
}
