/*
 * Settlement callback bound to one order. When the settlement is cancelled, it asks the QR payment
 * dialog to cancel that order's payment; every other settlement event is ignored.
 */
package com.ixsalia.main;

/**
 * 结算回调：取消时交给 PayQrDialog 处理对应订单
 */
class OrderNoPayListener implements PosSettlementTask.SettlementCallback {

    final PayQrDialog payQrDialog;
    /**
     * Fixed at construction, so a later change to the dialog's own order number does not change
     * which order is cancelled.
     */
    final String orderNo;

    OrderNoPayListener(PayQrDialog payQrDialog, String orderNo) {
        this.payQrDialog = payQrDialog;
        this.orderNo = orderNo;
    }

    @Override
    public void onCancel() {
        payQrDialog.cancelPayment(orderNo);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onSettled(PosActivitySettementEntity info, boolean print) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onPrint() {
    }

}
