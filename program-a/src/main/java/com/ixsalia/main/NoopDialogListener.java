/*
 * Confirm-dialog listener for PosActivity whose confirm, cancel and neutral callbacks all do
 * nothing, so no button press triggers any action here.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Confirm dialog listener used by PosActivity.
 * Behavior: 无业务逻辑
 */
class NoopDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final PosActivity posActivity;

    NoopDialogListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNeutral() {

    }
}
