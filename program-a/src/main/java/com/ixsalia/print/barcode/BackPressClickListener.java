/*
 * Tracks the click with TrackViewHelper, then calls the settings activity's onBackPressed, so this
 * button behaves like the activity's own back handling.
 */
package com.ixsalia.print.barcode;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackPressClickListener implements View.OnClickListener {
    final BarcodeTagSettingActivity activity;

    BackPressClickListener(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}
