/*
 * Click handler for the logo row: it passes the view to TrackViewHelper, then asks the activity to
 * handle that row's click.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class LogoClickListener implements View.OnClickListener {

    final ReceiptPreviewActivity activity;

    LogoClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onLayoutLogoClick();
    }
}
