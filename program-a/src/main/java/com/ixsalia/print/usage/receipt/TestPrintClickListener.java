/*
 * Click handler for the test print button: it passes the view to TrackViewHelper, then asks the
 * activity to handle the test print.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TestPrintClickListener implements View.OnClickListener {

    final ReceiptPreviewActivity activity;

    TestPrintClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onTestPrintButtonClick();
    }
}
