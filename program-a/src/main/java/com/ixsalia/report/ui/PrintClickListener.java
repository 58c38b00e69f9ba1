/*
 * Print button handler for check details. With no printer connected it shows a message; otherwise
 * it switches the button to a waiting state and prints on a new thread.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class PrintClickListener implements View.OnClickListener {
    final CheckDetails checkDetails;

    PrintClickListener(CheckDetails details) {
        checkDetails = details;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Checked first, so no thread is started and the button never enters the waiting state
        // without a printer.
        if (ReceiptPrinter.getInstance(checkDetails).getPrinters().isEmpty()) {
            ToastUtil.showMessageRes(checkDetails, R.string.pos_print_unconnected);
        } else {
            // The label is made invisible while the wait indicator shows; PrintButtonResetRunnable
            // restores both when printing ends.
            checkDetails.printText.setVisibility(View.INVISIBLE);
            checkDetails.printWait.setVisibility(View.VISIBLE);

            // Printing runs off the main thread so the UI stays responsive.
            new PrintThread(this).start();
        }
    }
}
