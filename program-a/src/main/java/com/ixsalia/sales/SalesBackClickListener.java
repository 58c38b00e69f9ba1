/*
 * Handles a click by passing the view to TrackViewHelper.trackViewOnClick, then calling finish on
 * the Sales instance given at construction.
 */
package com.ixsalia.sales;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SalesBackClickListener implements View.OnClickListener {
    final Sales sales;

    SalesBackClickListener(Sales sales) {
        this.sales = sales;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        sales.finish();
    }
}
