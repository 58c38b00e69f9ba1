/*
 * Click handler for a return dialog's cancel button; after logging the click through
 * TrackViewHelper it cancels the dialog it was built with and does nothing else.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OrderDetailsByReturnCancelClickListener implements View.OnClickListener {
    private final OrderDetailsByReturn.ReturnDialog orderDialog;
    private final OrderDetailsByReturn orderDetailsByReturn;

    OrderDetailsByReturnCancelClickListener(OrderDetailsByReturn.ReturnDialog orderDialog, OrderDetailsByReturn orderDetailsByReturn) {
        this.orderDialog = orderDialog;
        this.orderDetailsByReturn = orderDetailsByReturn;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        orderDialog.cancel();
    }
}
