/*
 * Click handler for the copies row: it passes the view to TrackViewHelper, then asks the activity
 * to handle that row's click.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CopiesClickListener implements View.OnClickListener {

    final ReceiptPreviewActivity activity;

    CopiesClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onLayoutCopiesClick();
    }
}
