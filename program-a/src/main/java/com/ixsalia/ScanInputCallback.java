package com.ixsalia;

import com.ixsalia.ui.edittext.DialogProvider;

class ScanInputCallback implements DialogProvider.InputListener{
    final PaymentDialog paymentDialog;

    ScanInputCallback(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onScanSuccess(String str, boolean z) {
        // The code is stored before handleScanCode so that method reads the new value. Focus and
        // delete events are ignored.
        this.paymentDialog.scanCode = str;
        this.paymentDialog.handleScanCode();
    }

    @Override
    public void onFocusable(boolean z) {
    }

    @Override
    public void onDelete() {
    }
}
