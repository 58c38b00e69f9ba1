/*
 * Tracks the click and opens BarcodeTagSettingActivity for a result under request code 1003, so
 * that result reaches the barcode tag activity's onActivityResult with 1003 and must be matched
 * there.
 */
package com.ixsalia.print.barcode;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SettingsOpenListener implements View.OnClickListener {
    final BarcodeTagActivity activity;

    SettingsOpenListener(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(activity.mContext, BarcodeTagSettingActivity.class);
        activity.startActivityForResult(intent, 1003);
    }
}
