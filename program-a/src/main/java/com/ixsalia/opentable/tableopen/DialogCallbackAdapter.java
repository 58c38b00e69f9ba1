/*
 * Forwards ConfirmDialog events to an AreaEditDialog: a confirm calls its confirm method, a cancel
 * cancels its progressDialog, and a dismiss is ignored.
 */
package com.ixsalia.opentable.tableopen;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DialogCallbackAdapter implements ConfirmDialog.ConfirmDialogListener {
    final AreaEditDialog dialog;

    DialogCallbackAdapter(AreaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.confirm();
    }

    @Override
    public void onCancel() {
        dialog.progressDialog.cancel();
    }

    @Override
    public void onDismiss() {
    }
}
