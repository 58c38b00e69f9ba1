/*
 * Click listener that records the click and then opens the activity's quick-date dialog.
 */
package com.ixsalia.report.onlinepay;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 点击时间的监听
 */
class FastDateClickListener implements View.OnClickListener {
    final OnlinePayReportActivity activity;

    FastDateClickListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // When the quick-date button is not selected, the dialog's selection is reset to -1 before
        // it is shown; otherwise the earlier selection is kept.
        if (!activity.fastDateShowTextButton.isSelected()) {
            activity.fastSelectDateDialog.setSelect(-1);
        }
        activity.fastSelectDateDialog.show();
    }
}
