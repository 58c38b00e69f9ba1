/*
 * Answers the delete confirmation opened from AuthNameDialog by running the dialog's delete, then
 * reports the outcome through the dialog's callback.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 删除事件
 */
class AuthDeleteListener implements ConfirmDialog.ConfirmDialogListener {

    final AuthNameDialog dialog;

    AuthDeleteListener(AuthNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        boolean result = dialog.delete();
        // The confirmation closes whether or not the delete succeeded, and the result is only
        // passed onward.
        dialog.deleteDialog.cancel();

        if (dialog.callback != null) {
            // The name reported is whatever the input field holds now, not necessarily the stored
            // name.
            dialog.callback.onDelete(result, dialog.authId, dialog.nameInput.getText().toString());
        }
    }

    @Override
    public void onCancel() {
        dialog.deleteDialog.cancel();
    }

    @Override
    public void onClose() {

    }
}
