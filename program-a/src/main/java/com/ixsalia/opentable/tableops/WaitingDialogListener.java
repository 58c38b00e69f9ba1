/*
 * Connects ConfirmDialog buttons to a TableEditDialog: confirm calls confirmEdit, cancel cancels
 * its dialog field, and dismissal does nothing. The TableEditDialog is its only state.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.ui.dialog.ConfirmDialog;

class WaitingDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TableEditDialog tableEditDialog;

    WaitingDialogListener(TableEditDialog tableEditDialog) {
        this.tableEditDialog = tableEditDialog;
    }

    @Override
    public void onConfirm() {
        tableEditDialog.confirmEdit();
    }

    @Override
    public void onCancel() {
        tableEditDialog.dialog.cancel();
    }

    @Override
    public void onDismiss() {

    }
}
