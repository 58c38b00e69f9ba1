/*
 * Print callback for TransactionDetails that acts only on the save result. Success runs the given
 * action and an error toasts its message; the progress and bitmap hooks do nothing, and getOrderNo
 * returns null.
 */
package com.ixsalia.report.ui;

import android.graphics.Bitmap;

import com.ixsalia.PaymentDialog;
import com.ixsalia.util.ToastUtil;

class TransactionDetailsPrintCallback implements PaymentDialog.PrintCallback {
    private final TransactionDetails transactionDetails;
    private final Runnable onSaveAction;

    TransactionDetailsPrintCallback(TransactionDetails transactionDetails, Runnable onSaveAction) {
        this.transactionDetails = transactionDetails;
        this.onSaveAction = onSaveAction;
    }

    @Override
    public void onSaveSuccess(String msg) {
        // The message is ignored; the action decides what follows a save.
        onSaveAction.run();
    }

    @Override
    public void onSaveError(int errorCode, String msg) {
        ToastUtil.toast(msg);
    }

    @Override
    public void onProgress(String msg) {

    }

    @Override
    public void onProgressUpdate(long maxProgress, boolean isStopPrint) {

    }

    @Override
    public String getOrderNo() {
        return null;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {

    }
}
