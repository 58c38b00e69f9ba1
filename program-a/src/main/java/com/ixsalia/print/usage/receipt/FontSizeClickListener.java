/*
 * Click handler for the font size row: it passes the view to TrackViewHelper, then asks the
 * activity to handle that row's click.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FontSizeClickListener implements View.OnClickListener {

    final ReceiptPreviewActivity activity;

    FontSizeClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onLayoutFontSizeClick();
    }
}
