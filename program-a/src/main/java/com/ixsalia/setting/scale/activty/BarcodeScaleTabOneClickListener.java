/*
 * Records the click, then switches the activity to fragment 1 through the one-argument
 * replaceFragment. The other tab listeners differ only in the index.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BarcodeScaleTabOneClickListener implements View.OnClickListener {
    final BarcodeScaleActivity activity;
    BarcodeScaleTabOneClickListener(BarcodeScaleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.replaceFragment(1);
    }
}
