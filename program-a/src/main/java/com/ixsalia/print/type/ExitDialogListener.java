/*
 * Answers the save-on-exit prompt of the printer edit screen: confirm saves and leaves, cancel
 * drops the edit and leaves, and dismissing the dialog does nothing.
 */
package com.ixsalia.print.type;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PrinterEditActivity editActivity;

    ExitDialogListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onConfirm() {
        editActivity.saveEditAndExit();
    }

    @Override
    public void onCancel() {
        editActivity.cancelEditAndExit();
    }

    @Override
    public void onDismiss() {

    }
}
