/*
 * Connects HoldOrderListAdapter back to the hold dialog: a product total reported by the adapter
 * is stored in the dialog's productAmount, and a print request builds an OrderPrinter on the
 * dialog's activity and prints the batch together with its order.
 */
package com.ixsalia.pos.hold;

import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.order.OrderPrinter;

class HoldAdapterCallback implements HoldOrderListAdapter.OrderCallback {
    final HoldOrderDialog dialog;

    HoldAdapterCallback(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // com.ixsalia.pos.hold.HoldOrderListAdapter.OrderCallback
    public void setProductAmount(double productAmount) {
        this.dialog.productAmount = productAmount;
    }

    @Override // com.ixsalia.pos.hold.HoldOrderListAdapter.OrderCallback
    public void printOrderDetail(OrderBatch orderBatch, DeliveryInfoEntity deliveryInfoEntity) {
        new OrderPrinter(this.dialog.mActivity).print(orderBatch, deliveryInfoEntity);
    }
}
