/*
 * Answers the activity's confirm dialog. Confirming saves the settings and then closes the
 * activity, while declining closes it without saving.
 */
package com.ixsalia.print.usage.receipttag;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ReceiptTagPreviewActivity activity;

    ConfirmDialogListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        // The save has to run before finish so the settings are written while the activity still
        // exists.
        activity.save();
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        activity.finish();
    }

    /**
     * Dismissing the dialog does nothing, so the activity stays open with its edits kept.
     */
    @Override
    public void onDialogClose() {

    }
}
