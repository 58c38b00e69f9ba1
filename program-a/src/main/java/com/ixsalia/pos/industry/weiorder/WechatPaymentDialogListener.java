/*
 * Confirm-dialog handler for TakeOutPaymentSettingsActivity that turns wechat payment on in the
 * presenter, and only on confirm; cancel and dismiss leave the setting as it is.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class WechatPaymentDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutPaymentSettingsActivity activity;

    WechatPaymentDialogListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        activity.presenter.setWechatPayment(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
