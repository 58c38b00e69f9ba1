/*
 * Sends the result of a rapid-settlement check back to the POS activity. Waiting-state changes
 * show or hide its waiting dialog. The verification result goes to clientRapidSettlementCheckAfter
 * together with the order number and the print and auto-finish flags, all fixed at construction.
 */
package com.ixsalia.main;

import com.ixsalia.recordpayment.PaymentCallback;

/**
 * 快速结账校验回调
 */
class RapidSettlementListener implements PaymentCallback {

    final PosActivity posActivity;
    final String orderNo;
    final boolean printReceipt;
    final boolean autoFinish;

    RapidSettlementListener(PosActivity posActivity,
                            String orderNo, boolean printReceipt, boolean autoFinish) {
        this.posActivity = posActivity;
        this.orderNo = orderNo;
        this.printReceipt = printReceipt;
        this.autoFinish = autoFinish;
    }

    @Override
    public void showWaiting(boolean show) {
        posActivity.showWaitingDialog(show);
    }

    @Override
    public void onValidated(boolean verified) {
        posActivity.clientRapidSettlementCheckAfter(verified, orderNo, printReceipt, autoFinish);
    }

}
