/*
 * Closes the return-product dialog when its cancel control is clicked, and reports the click to
 * TrackViewHelper first.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener implements View.OnClickListener {
    final TransactionDetails.ReturnProductDialog dialog;
    final TransactionDetails details;

    CancelClickListener(TransactionDetails.ReturnProductDialog returnProductDialog, TransactionDetails transactionDetails) {
        super();
        dialog = returnProductDialog;
        details = transactionDetails;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Only the dialog is cancelled here; no return work is started or undone.
        dialog.cancel();
    }
}
