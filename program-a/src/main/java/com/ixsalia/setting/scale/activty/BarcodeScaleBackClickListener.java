/*
 * Records the click for tracking, then calls the activity's onBackPressed, so this button runs the
 * same back handling as the back key.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BarcodeScaleBackClickListener implements View.OnClickListener {
    final BarcodeScaleActivity activity;
    BarcodeScaleBackClickListener(BarcodeScaleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}
