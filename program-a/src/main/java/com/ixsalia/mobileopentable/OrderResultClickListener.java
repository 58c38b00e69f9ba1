/*
 * Tracks the click on the tapped view, then delegates to the activity's handleResultClick; it
 * keeps no state of its own.
 */
package com.ixsalia.mobileopentable;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OrderResultClickListener implements View.OnClickListener {
    final OrderResultActivity activity;
    OrderResultClickListener(OrderResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.handleResultClick();
    }
}
