/*
 * Confirm-dialog listener that, on confirm, dismisses the router held by the owner's dialog when
 * one is set and then cancels that dialog; dismiss and neutral events do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.PayDialogRouter;
import com.ixsalia.ui.dialog.ConfirmDialog;

class CancelDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final CancelDialogOwner owner;

    CancelDialogCallback(CancelDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onConfirm() {
        PayDialogRouter router = owner.dialog.normalDialog;
        if (router != null) {
            router.dismissDialog();
        }

        // Cancel runs even when no router is set.
        owner.dialog.cancel();
    }

    @Override
    public void onNeutral() {

    }
}
