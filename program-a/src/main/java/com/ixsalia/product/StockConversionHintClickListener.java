/*
 * Records the click with the tracking helper, then calls the activity's showhelpHint. This is the
 * same call the startup runnable makes.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * The "?" button next to the title: shows the help popup.
 */
class StockConversionHintClickListener implements View.OnClickListener {
    final StockAutomaticConversionActivity activity;

    StockConversionHintClickListener(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.showhelpHint();
    }
}
