/*
 * Handles the table-number input dialog when holding an order: input is validated by
 * PosControl.checkHoldNumber, and a valid submission saves the current items as a new pending
 * order.
 */
package com.ixsalia.main;

import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.ui.dialog.GradeInputDialog;

class TableNumberDialogListener implements GradeInputDialog.GradeInputListener {
    final PosActivity posActivity;

    TableNumberDialogListener(PosActivity activity) {
        this.posActivity = activity;
    }

    @Override
    public boolean validate(String input) {
        return PosControl.checkHoldNumber(input);
    }

    @Override
    public void submit(String input) {
        // changeMemberPriceToPrice runs before the order is built, and cancelling runs
        // changePriceToMemberPrice instead.
        posActivity.changeMemberPriceToPrice();
        DeliveryInfoEntity orderInfo = posActivity.createPendingOrder(posActivity.selectedAdapter.getProducts());
        // The order number is the current time in milliseconds written as a decimal string.
        orderInfo.header.orderNo = System.currentTimeMillis() + "";
        orderInfo.header.tableNumber = input;
        posActivity.saveNewPendingOrder(orderInfo);
    }

    @Override
    public void onCancel() {
        posActivity.changePriceToMemberPrice();
    }
}
