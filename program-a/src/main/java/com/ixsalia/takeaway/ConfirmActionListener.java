/*
 * Carries one order's action arguments into a confirmation dialog. Confirming forwards them
 * unchanged to the owner's clickReceived. The right button clears the adapter's loading state and
 * logs, and the left button does nothing.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

class ConfirmActionListener implements ConfirmDialog.ConfirmDialogListener {

    final String orderNo;
    final String platform;
    final String method;
    final TakeOrderEntity takeOrder;
    final String returnMessage;

    ConfirmActionListener(OrderActionListener owner, String orderNo, String platform, String method, TakeOrderEntity takeOrder, String returnMessage) {
        this.owner = owner;
        this.orderNo = orderNo;
        this.platform = platform;
        this.method = method;
        this.takeOrder = takeOrder;
        this.returnMessage = returnMessage;
    }

    final OrderActionListener owner;
    @Override
    public void onConfirm() {
        // Runs the action only after the user confirms; the stored fields are the exact values
        // onOrderAccepted received.
        owner.takeOut.clickReceived(orderNo, platform, method, takeOrder, returnMessage);
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        owner.takeOut.orderAdapter.setLoadingState(false);
        AppLogger.INSTANCE.logObject("onClick", "OnRightClick ................");
    }
}
