/*
 * Click handler that logs the tapped view through the tracking helper, then passes the tap to the
 * preview activity's back-press handling.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    BackClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}
