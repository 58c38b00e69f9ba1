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
        // OK, which in this two-button dialog also reports onNeutral, shuts down.
        posActivity.posShutDown();
    }

    @Override
    public void onDismissed() {
    }
}
