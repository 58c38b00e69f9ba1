/*
 * Connects a confirm dialog to the shift screen; each of its dismiss, confirm and cancel callbacks
 * has an empty body, so these buttons run no code here.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 交接班 对话框的点击事件
 *
 */

class ShiftCloseDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ShiftActivity shiftActivity;

    ShiftCloseDialogListener(ShiftActivity shiftActivity) {
        this.shiftActivity = shiftActivity;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
