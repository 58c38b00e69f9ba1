package com.ixsalia.member.setting.discount;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * The delete prompt: confirm starts the background delete; confirm and cancel both close it.
 */
class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final RechargePrivilegeDialog dialog;

    DeleteConfirmListener(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.delete();
        dialog.deleteConfirmDialog.cancel();
    }

    @Override
    public void onCancel() {
        dialog.deleteConfirmDialog.cancel();
    }

    @Override
    public void onDismiss() {
    }
}
