/*
 * Click listener for the scanner's light button; it records the tap through the tracking helper,
 * then has the activity flip its flash on or off.
 */
package com.ixsalia.barcode;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FlashToggleListener implements View.OnClickListener {
    final BarcodeScannerActivity activity;

    FlashToggleListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.toggleFlash();
    }
}
