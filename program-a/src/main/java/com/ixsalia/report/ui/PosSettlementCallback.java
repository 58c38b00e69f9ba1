/*
 * Receives the settlement task's callbacks for the return dialog. Cancelling submits the
 * settlement again, retrying hides the waiting dialog, and printing drops the dialog's
 * settlementTask. Settling closes the return dialog, sets RESULT_OK and calls onDeleteSuc. The
 * finish and message callbacks do nothing.
 */
package com.ixsalia.report.ui;

import android.app.Activity;

import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.main.PosSettlementTask;

class PosSettlementCallback implements PosSettlementTask.SettlementCallback {
    final TransactionDetails.ReturnProductDialog dialog;

    PosSettlementCallback(TransactionDetails.ReturnProductDialog returnProductDialog) {
        super();
        dialog = returnProductDialog;
    }

    @Override
    public void onCancel() {
        dialog.submitSettlement();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onRetry() {
        dialog.details.showWaitingDialog(false);
    }

    @Override
    public void onPrint() {
        dialog.settlementTask = null;
    }

    @Override
    public void onSettled(PosActivitySettementEntity posActivitySettementEntity, boolean isScanPayment) {
        // Only the holder is checked for null before get() is used to dismiss.
        if(dialog.details.returnProdcutDialog != null)
            dialog.details.returnProdcutDialog.get().dismiss();
        dialog.details.setResult(Activity.RESULT_OK);
        dialog.details.onDeleteSuc();
    }
}
