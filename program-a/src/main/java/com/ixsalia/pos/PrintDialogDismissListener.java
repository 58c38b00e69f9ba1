/*
 * Records the click for tracking, then dismisses the print dialog without printing.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrintDialogDismissListener implements View.OnClickListener {
    final PrintDialog printDialog;

    PrintDialogDismissListener(PrintDialog printDialog) {
        this.printDialog = printDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        printDialog.dismiss();
    }
}
