/*
 * Handles a click by passing the clicked view to TrackViewHelper.trackViewOnClick, and takes no
 * further action.
 */
package com.ixsalia.sales;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SalesEmptyClickListener implements View.OnClickListener {
    final Sales sales;

    SalesEmptyClickListener(Sales sales) {
        this.sales = sales;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
    }
}
