/*
 * Click handler for the service charge back control: it records the click for tracking, then runs
 * the activity's normal back handling.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ServiceChargeBackListener implements View.OnClickListener {
    final ServiceChargeActivity activity;

    ServiceChargeBackListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.onBackPressed();
    }
}
