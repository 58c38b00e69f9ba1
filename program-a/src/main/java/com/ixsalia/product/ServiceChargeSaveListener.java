/*
 * Records the click for view tracking, then calls save on the activity. The boolean it returns is
 * ignored, so the screen stays open either way.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Title-bar save button: stores the service charge settings.
 */
class ServiceChargeSaveListener implements View.OnClickListener {
    final ServiceChargeActivity activity;

    ServiceChargeSaveListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.save();
    }
}
