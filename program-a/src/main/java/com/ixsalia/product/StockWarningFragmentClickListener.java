/*
 * When clicked, records the click for tracking and then switches the stock warning screen to its
 * fragment at index 1.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class StockWarningFragmentClickListener implements View.OnClickListener {
    final StockWarningActivity activity;

    StockWarningFragmentClickListener(StockWarningActivity stockWarningActivity) {
        this.activity = stockWarningActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.replaceFragment(1);
    }
}
