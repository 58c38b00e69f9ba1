/*
 * Click handler that logs the click, then opens the return dialog for the whole order by passing
 * the screen's productDocEntity to showOrderReturn.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OrderDetailsByReturnReturnClickListener implements View.OnClickListener {
    private final OrderDetailsByReturn orderDetailsByReturn;

    OrderDetailsByReturnReturnClickListener(OrderDetailsByReturn orderDetailsByReturn) {
        this.orderDetailsByReturn = orderDetailsByReturn;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        orderDetailsByReturn.returnProdcutDialog.showOrderReturn(orderDetailsByReturn.productDocEntity);
    }
}
