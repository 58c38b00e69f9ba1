/*
 * Confirm-dialog listener for the member prompt: skipping the member calls setMemberData(false) on
 * the owning screen, exiting finishes it, and dismissing does nothing.
 */
package com.ixsalia.report.transactiondetail;

import com.ixsalia.ui.dialog.ConfirmDialog;

class MemberDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    final OrderDetailsRoot root;

    MemberDialogCallback(OrderDetailsRoot root) {
        this.root = root;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSkipMember() {
        root.setMemberData(false);
    }

    @Override
    public void onExit() {
        root.finish();
    }
}
