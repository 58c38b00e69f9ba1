/*
 * Confirm-dialog listener for PosActivity: confirming writes true to the need-confirm preference,
 * while cancel and neutral do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Confirm dialog listener used by PosActivity.
 * Behavior: on confirm calls setNeedConfirm(true)
 */
class ConfirmDialogListener2 implements ConfirmDialog.ConfirmDialogListener {

    final PosActivity posActivity;

    ConfirmDialogListener2(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {
        // A new preference manager is opened on the activity's context for each confirm and closed
        // right after the write.
        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(posActivity.mContext);
        lpm.setNeedConfirm(true);
        lpm.close();

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNeutral() {

    }
}
