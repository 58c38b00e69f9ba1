/*
 * Click handler for the return dialog's save button; after logging the click it leaves all saving
 * to the dialog's save method.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OrderDetailsByReturnSaveClickListener implements View.OnClickListener {
    private final OrderDetailsByReturn.ReturnDialog orderDialog;
    private final OrderDetailsByReturn orderDetailsByReturn;

    OrderDetailsByReturnSaveClickListener(OrderDetailsByReturn.ReturnDialog orderDialog, OrderDetailsByReturn orderDetailsByReturn) {
        this.orderDialog = orderDialog;
        this.orderDetailsByReturn = orderDetailsByReturn;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        orderDialog.save();
    }
}
