/*
 * Handles a click by passing the view to TrackViewHelper.trackViewOnClick, then calling refresh on
 * the held Sales instance with an empty string.
 */
package com.ixsalia.sales;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SalesResetClickListener implements View.OnClickListener {
    final Sales sales;

    SalesResetClickListener(Sales sales) {
        this.sales = sales;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        sales.refresh("");
    }
}
