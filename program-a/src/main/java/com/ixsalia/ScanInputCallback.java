/*
 * Input listener that stores each scanned code in the payment dialog's scanCode before calling
 * handleScanCode. The fromScanner flag, focus changes and delete events are ignored.
 */
package com.ixsalia;

import com.ixsalia.ui.edittext.DialogProvider;

class ScanInputCallback implements DialogProvider.InputListener{
    final PaymentDialog paymentDialog;

    ScanInputCallback(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onScanSuccess(String code, boolean fromScanner) {
        this.paymentDialog.scanCode = code;
        this.paymentDialog.handleScanCode();
    }

    @Override
    public void onFocusable(boolean focusable) {
    }

    @Override
    public void onDelete() {
    }
}
