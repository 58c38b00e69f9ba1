/*
 * Answers the unsaved-changes prompt of the kitchen print range screen. Confirm returns the
 * current ignored product type ids as a RESULT_OK result; cancel finishes without setting a result
 * here.
 */
package com.ixsalia.print.type;

import com.ixsalia.ui.dialog.ConfirmDialog;

class KitchenExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final KitchenPrintRangeActivity rangeActivity;

    KitchenExitDialogListener(KitchenPrintRangeActivity rangeActivity) {
        this.rangeActivity = rangeActivity;
    }

    @Override
    public void onConfirm() {
        rangeActivity.saveAndFinish(rangeActivity.adapter.getSelectedIds());
        rangeActivity.finish();
    }

    @Override
    public void onCancel() {
        rangeActivity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
