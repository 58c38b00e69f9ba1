/*
 * Answers the save prompt on the detail screen. Confirm saves and closes only after a successful
 * save, and cancel closes without saving.
 */
package com.ixsalia.cashflow;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DetailSaveDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final CashFlowDetailActivity detailActivity;

    DetailSaveDialogListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onConfirm() {
        boolean saved = detailActivity.saveDocument();
        if (saved) {
            detailActivity.finish();
        }
    }

    @Override
    public void onCancel() {
        // Discards unsaved edits by finishing straight away.
        detailActivity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
