/*
 * Sends the dialog's current print contents to its print method when the print button is tapped.
 */
package com.ixsalia;

import android.view.View;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.track.util.TrackViewHelper;

import java.util.ArrayList;

class PrintContentClickListener implements View.OnClickListener {
    final PaymentDialog paymentDialog;

    PrintContentClickListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Printing happens only when the dialog has a print button and the list is neither null
        // nor empty; otherwise the tap is only tracked.
        if (paymentDialog.printButton != null) {
            ArrayList<PrintContent> printContents = paymentDialog.printContents;
            if (printContents != null && printContents.size() > 0) {
                paymentDialog.print(paymentDialog.printContents);
            }
        }
    }
}
