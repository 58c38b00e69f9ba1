/*
 * Save prompt handler: positive saves and then closes the activity, negative closes without
 * saving, and cancel leaves the screen open and unchanged.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SaveDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final ReceiptPreviewActivity activity;

    SaveDialogListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPositive() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onNegative() {
        activity.finish();
    }
}
