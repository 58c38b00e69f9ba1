/*
 * Listens to the delete confirmation prompt. Confirming starts the dialog's delete task and closes
 * the prompt; cancelling only closes it.
 */
package com.ixsalia.member.setting.bonususagerules;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final GiftUsageRulesDialog dialog;

    DeleteConfirmListener(GiftUsageRulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
        dialog.deleteDialog.cancel();
    }

    @Override
    public void onConfirm() {
        // The task is started before the prompt closes; the prompt's close does not wait for the
        // deletion.
        dialog.delete();
        dialog.deleteDialog.cancel();
    }
}
