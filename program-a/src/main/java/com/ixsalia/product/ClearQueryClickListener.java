/*
 * On click, records the click for tracking and then empties the stock conversion screen's query
 * box.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClearQueryClickListener implements View.OnClickListener {
    final StockAutomaticConversionActivity activity;

    ClearQueryClickListener(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Setting empty text still fires any text watcher attached to the field.
        activity.et_query.setText("");
    }
}
