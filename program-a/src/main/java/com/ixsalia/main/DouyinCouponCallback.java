/*
 * Confirm-dialog listener for PayQrDialog that posts a revoke-all-coupons action to the dialog's
 * shared view model when the user confirms; cancel and dismiss do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DouyinCouponCallback implements ConfirmDialog.ConfirmDialogListener {
    final PayQrDialog payQrDialog;
    final boolean onChangePay;

    DouyinCouponCallback(PayQrDialog payQrDialog, boolean onChangePay) {
        this.payQrDialog = payQrDialog;
        this.onChangePay = onChangePay;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // onChangePay picks which of the two action strings is posted; when it is true, the
        // variant ending in on_change_pay is sent.
        payQrDialog.dyCouponSharedViewModel.postAction(onChangePay ? "do_action_on_settlement_revoke_all_dou_yin_coupon_on_change_pay" : "do_action_on_settlement_revoke_all_douyin_coupon");
    }

    @Override
    public void onDismiss() {
    }
}
