/*
 * Confirm-dialog listener whose three callbacks all have empty bodies, so dismissing the dialog,
 * skipping the member or exiting leaves the owning screen untouched.
 */
package com.ixsalia.report.transactiondetail;

import com.ixsalia.ui.dialog.ConfirmDialog;

class NoOpDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    final OrderDetailsRoot root;

    NoOpDialogCallback(OrderDetailsRoot root) {
        this.root = root;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onSkipMember() {

    }

    @Override
    public void onExit() {

    }
}
