/*
 * Handles the stock warning screen's back button by recording the click for tracking and then
 * treating it exactly like a system back press.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class StockWarningBackClickListener implements View.OnClickListener {
    final StockWarningActivity activity;

    StockWarningBackClickListener(StockWarningActivity stockWarningActivity) {
        this.activity = stockWarningActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.onBackPressed();
    }
}
