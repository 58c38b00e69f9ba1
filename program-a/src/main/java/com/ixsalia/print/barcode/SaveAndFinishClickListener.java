package com.ixsalia.print.barcode;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Tracks the click, then calls save before finish on the settings activity, so the settings are
 * written before the screen closes.
 */
class SaveAndFinishClickListener implements View.OnClickListener {
    final BarcodeTagSettingActivity activity;

    SaveAndFinishClickListener(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
        activity.finish();
    }
}
