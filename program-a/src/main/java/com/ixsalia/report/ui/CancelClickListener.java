package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Cancels the return dialog on click. The stored TransactionDetails is never used by this
 * listener.
 */
class CancelClickListener implements View.OnClickListener {
    final TransactionDetails.ReturnProductDialog dialog;
    final TransactionDetails details;

    CancelClickListener(TransactionDetails.ReturnProductDialog returnproductdialog, TransactionDetails transactiondetails) {
        super();
        dialog = returnproductdialog;
        details = transactiondetails;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        dialog.cancel();
    }
}
