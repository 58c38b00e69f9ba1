/*
 * Print button handler for the shift details screen. With no receipt printer connected it only
 * shows a toast. Otherwise it swaps the print label for a wait indicator and runs the print on a
 * ShiftDetailsPrintThread, keeping the main thread free.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class ShiftDetailsPrintClickListener implements View.OnClickListener {
    final ShiftDetails shiftDetails;

    ShiftDetailsPrintClickListener(ShiftDetails shiftDetails) {
        this.shiftDetails = shiftDetails;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if(ReceiptPrinter.getInstance(shiftDetails).getPrinters().isEmpty()) {
            ToastUtil.showToast(shiftDetails, R.string.pos_print_unconnected);
        } else {
            shiftDetails.printText.setVisibility(View.INVISIBLE);
            shiftDetails.printWait.setVisibility(View.VISIBLE);
            new ShiftDetailsPrintThread(this).start();
        }
    }
}
