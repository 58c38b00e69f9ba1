/*
 * Click handler for a product row on the return screen. The clicked view's tag must hold its
 * ProductDocItemEntity, which goes to the return dialog's showItemReturn.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.track.util.TrackViewHelper;

class OrderDetailsByReturnProductClickListener implements View.OnClickListener {
    private final OrderDetailsByReturn orderDetailsByReturn;


    OrderDetailsByReturnProductClickListener(OrderDetailsByReturn orderDetailsByReturn) {
        this.orderDetailsByReturn = orderDetailsByReturn;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        orderDetailsByReturn.returnProdcutDialog.showItemReturn((ProductDocEntity.ProductDocItemEntity) v.getTag());
    }
}
