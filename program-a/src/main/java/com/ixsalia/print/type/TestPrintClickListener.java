/*
 * Tracks the click, then asks the edit activity to run a test print through testPrint.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TestPrintClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    TestPrintClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        editActivity.testPrint();
    }
}
