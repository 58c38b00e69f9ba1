/*
 * Handles the buttons of the bind-online-payment reminder that ConfirmClickListener shows before
 * settlement. Confirming calls show(1) on the dialog returned by
 * posActivity.bindingWechatDialog.get(); the neutral and dismiss callbacks do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class BindingWechatDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ConfirmClickListener confirmClickListener;

    BindingWechatDialogListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onConfirm() {
        // The null check is on the holder field, not on the value that get() returns.
        if (confirmClickListener.posActivity.bindingWechatDialog != null) {
            confirmClickListener.posActivity.bindingWechatDialog.get().show(1);
        }
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onDismissed() {
    }
}
