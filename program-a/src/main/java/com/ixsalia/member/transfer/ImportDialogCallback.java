/*
 * Starts loading on the manager when the import dialog is confirmed. Cancel and dismiss do
 * nothing, so the manager's state is left as it was.
 */
package com.ixsalia.member.transfer;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ImportDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final ImportManager manager;

    ImportDialogCallback(ImportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() {
        manager.setLoading(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
