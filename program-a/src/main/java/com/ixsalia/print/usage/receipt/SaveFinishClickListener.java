/*
 * Click handler that tracks the click, then saves before finishing, so the settings are written
 * before the activity closes.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveFinishClickListener implements View.OnClickListener {

    final ReceiptPreviewActivity activity;

    SaveFinishClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
        activity.finish();
    }
}
