/*
 * Confirm-dialog listener for PayQrDialog: confirming calls resetAll on a preference manager
 * opened on the dialog's activity, then closes it; cancel and neutral do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Confirm dialog listener used by PayQrDialog.
 * Behavior: on confirm calls resetAll() with dialog.activity
 */
class ResetDatabaseListener implements ConfirmDialog.ConfirmDialogListener {

    final PayQrDialog dialog;

    ResetDatabaseListener(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Opened per confirm and closed right after the reset.
        IxsaliaPreferenceManager lPref = new IxsaliaPreferenceManager(dialog.activity);
        lPref.resetAll();
        lPref.close();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }
}
