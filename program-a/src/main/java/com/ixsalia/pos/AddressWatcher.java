/*
 * Copies each edit of the address field into the print dialog's reprint info and asks the dialog
 * to refresh.
 */
package com.ixsalia.pos;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class AddressWatcher extends SimpleTextWatcher {
    final PrintDialog printDialog;

    AddressWatcher(PrintDialog printDialog) {
        this.printDialog = printDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        printDialog.reprintInfo.address = s.toString();
        printDialog.onReprintInfoChanged();
    }
}
