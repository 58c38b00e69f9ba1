/*
 * Click handler that logs the tapped view through the tracking helper, then hands the tap to the
 * activity's onTestPrintButtonClick handler.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TestPrintClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    TestPrintClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onTestPrintButtonClick();
    }
}
