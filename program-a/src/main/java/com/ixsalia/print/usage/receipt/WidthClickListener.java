/*
 * Click handler for the width row: it passes the view to TrackViewHelper, then asks the activity
 * to handle that row's click.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WidthClickListener implements View.OnClickListener {

    final ReceiptPreviewActivity activity;

    WidthClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onWidthLayoutClick();
    }
}
