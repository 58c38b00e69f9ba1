/*
 * Confirm-dialog callback for the Sync screen. Closing the dialog finishes the screen, while
 * dismiss and confirm do nothing.
 */
package com.ixsalia.sync.view;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SyncDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final Sync sync;

    SyncDialogCallback(Sync sync) {
        this.sync = sync;
    }
    @Override
    public void onClose() {
        sync.finish();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {

    }
}
