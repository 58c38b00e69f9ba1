/*
 * Forwards a click on the add control to the activity, after recording it for tracking, but only
 * while the activity's current fragment implements BaseScaleView.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.setting.scale.contract.BaseScaleView;
import com.ixsalia.track.util.TrackViewHelper;

class BarcodeScaleAddClickListener implements View.OnClickListener {
    final BarcodeScaleActivity activity;
    BarcodeScaleAddClickListener(BarcodeScaleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // A null or non-scale fragment fails this check, so the click is only tracked.
        if (activity.currentFragment instanceof BaseScaleView) {
            activity.add();
        }
    }
}
