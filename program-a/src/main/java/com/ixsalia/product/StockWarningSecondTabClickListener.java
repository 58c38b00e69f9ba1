/*
 * Tracks a click and has the stock warning activity replace its fragment with the one it keys by
 * 2.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class StockWarningSecondTabClickListener implements View.OnClickListener {
    final StockWarningActivity activity;

    StockWarningSecondTabClickListener(StockWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.replaceFragment(2);
    }
}
