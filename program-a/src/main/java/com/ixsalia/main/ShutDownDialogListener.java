package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ShutDownDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivity posActivity;

    ShutDownDialogListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onNeutral() {
        // Only the neutral button shuts down; confirm and dismiss do nothing.
        posActivity.posShutDown();
    }

    @Override
    public void onDismissed() {
    }
}
