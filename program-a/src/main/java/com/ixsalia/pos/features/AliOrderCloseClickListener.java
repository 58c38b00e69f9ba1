/*
 * Closes the order screen on click; the click is passed to the tracking helper first, then the
 * owning activity is finished.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AliOrderCloseClickListener implements View.OnClickListener {
    private final AliOrderActivity activity;

    AliOrderCloseClickListener(AliOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.finish();
    }
}
