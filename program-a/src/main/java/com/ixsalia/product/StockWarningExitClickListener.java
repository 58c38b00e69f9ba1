/*
 * Handles the stock warning screen's exit button by recording the click and then asking the
 * activity to show its exit dialog with true.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class StockWarningExitClickListener implements View.OnClickListener {
    final StockWarningActivity activity;

    StockWarningExitClickListener(StockWarningActivity stockWarningActivity) {
        this.activity = stockWarningActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.showExitingDialog(true);
    }
}
