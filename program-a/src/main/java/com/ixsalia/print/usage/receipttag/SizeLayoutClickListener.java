/*
 * Opens the size choice when the size row is tapped. It logs the click and hands it to the
 * activity's onSizeLayoutClick handler.
 */
package com.ixsalia.print.usage.receipttag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SizeLayoutClickListener implements View.OnClickListener {
    final ReceiptTagPreviewActivity activity;

    SizeLayoutClickListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onSizeLayoutClick();
    }
}
