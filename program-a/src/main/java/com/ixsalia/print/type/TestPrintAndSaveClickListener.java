/*
 * Tracks the click and then leaves the test print and the save to the edit activity's
 * testPrintAndSave.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TestPrintAndSaveClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    TestPrintAndSaveClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        editActivity.testPrintAndSave();
    }
}
