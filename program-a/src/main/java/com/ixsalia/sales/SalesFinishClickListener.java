/*
 * Handles a click by passing the view to TrackViewHelper.trackViewOnClick, then calling finish on
 * the Sales instance given at construction.
 */
package com.ixsalia.sales;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SalesFinishClickListener implements View.OnClickListener {
    final Sales sales;

    SalesFinishClickListener(Sales sales) {
        this.sales = sales;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        sales.finish();
    }
}
