/*
 * Handles the save confirmation dialog. Confirming saves and closes the activity, cancelling
 * closes it without saving, and dismissing does nothing, so the screen stays open.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SaveDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final KitchenPreviewActivity activity;

    SaveDialogListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
    }
}
