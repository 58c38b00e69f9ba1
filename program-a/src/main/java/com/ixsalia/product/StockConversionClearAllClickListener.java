package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Title-bar "clear all": empties the query and the conversion list on screen.
 */
class StockConversionClearAllClickListener implements View.OnClickListener {
    final StockAutomaticConversionActivity activity;

    StockConversionClearAllClickListener(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.clearView();
    }
}
