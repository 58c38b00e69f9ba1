/*
 * Confirmation handler that clears the stored password by saving an empty string; closing or
 * cancelling the dialog leaves the saved password unchanged.
 */
package com.ixsalia.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ClearPasswordDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivity activity;

    ClearPasswordDialogListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        RootApplication.getIxsaliaPreferenceManager().setSavedPassword("");
    }

    @Override
    public void onCancel() {

    }
}
