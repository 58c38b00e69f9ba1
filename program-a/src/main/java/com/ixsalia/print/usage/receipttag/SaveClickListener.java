/*
 * Handles the save button. It logs the click, asks the activity to save its settings, then closes
 * the activity, the same way a confirmed dialog does.
 */
package com.ixsalia.print.usage.receipttag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final ReceiptTagPreviewActivity activity;

    SaveClickListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
        activity.finish();
    }
}
