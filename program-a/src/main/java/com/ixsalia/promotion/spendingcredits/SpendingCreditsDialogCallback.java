/*
 * Answers the unsaved changes prompt: confirm saves and returns the list, cancel finishes without
 * saving, and neutral does nothing.
 */
package com.ixsalia.promotion.spendingcredits;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SpendingCreditsDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final SpendingCreditsActivity activity;

    SpendingCreditsDialogCallback(SpendingCreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onNeutral() {
    }
}
