/*
 * Forwards a click on the back control to the activity's own back handling, after first logging
 * the click through the tracking helper.
 */
package com.ixsalia.print.usage.receipttag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final ReceiptTagPreviewActivity activity;

    BackClickListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}
