/*
 * Links the settlement confirm dialog to ResendDialog: confirming runs showPayResult, which
 * settles the current order and closes the dialog, while cancel and dismiss do nothing.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
    final ResendDialog resendDialog;


    ConfirmCallback(final ResendDialog resendDialog) {
        this.resendDialog = resendDialog;
    }

    @Override
    public void onConfirm() {
        resendDialog.showPayResult();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss(){
    }
}
