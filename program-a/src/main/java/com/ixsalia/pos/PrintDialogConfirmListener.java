/*
 * Records the click for tracking, has the print dialog print, and then dismisses it.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrintDialogConfirmListener implements View.OnClickListener {
    final PrintDialog printDialog;

    PrintDialogConfirmListener(PrintDialog printDialog) {
        this.printDialog = printDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        printDialog.print();
        printDialog.dismiss();
    }
}
