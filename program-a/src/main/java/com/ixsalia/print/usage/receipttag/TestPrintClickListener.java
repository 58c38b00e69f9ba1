/*
 * Runs a test print from the test-print button. It logs the click and hands control to the
 * activity's onTestPrintButtonClick handler.
 */
package com.ixsalia.print.usage.receipttag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TestPrintClickListener implements View.OnClickListener {
    final ReceiptTagPreviewActivity activity;

    TestPrintClickListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onTestPrintButtonClick();
    }
}
