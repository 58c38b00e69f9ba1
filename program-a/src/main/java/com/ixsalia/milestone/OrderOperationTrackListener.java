/*
 * Reports each click on the bound view to the tracking helper and takes no other action on the
 * order operation screen.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OrderOperationTrackListener implements View.OnClickListener {
    final orderOperationActivity activity;

    OrderOperationTrackListener(orderOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
    }
}
