/*
 * Answers the delete confirmation of PayTypeCustomDialog. Confirming deletes the record, closes
 * the confirmation and reports the outcome, id and current name to any listener. Cancelling only
 * closes the confirmation.
 */
package com.ixsalia.pos;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PayTypeCustomDialog dialog;

    DeleteDialogListener(PayTypeCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        final boolean result = dialog.delete();
        dialog.confirmDialog.cancel();
        if (dialog.listener != null) {
            dialog.listener.onDeleted(result, dialog.id, dialog.tvName.getText().toString());
        }
    }

    @Override
    public void onCancel() {
        dialog.confirmDialog.cancel();
    }

    @Override
    public void onDismiss() {

    }
}
