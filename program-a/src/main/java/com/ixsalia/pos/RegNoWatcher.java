/*
 * Copies each edit of this field into the print dialog's reprint info as regNo and asks the dialog
 * to refresh.
 */
package com.ixsalia.pos;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class RegNoWatcher extends SimpleTextWatcher {
    final PrintDialog printDialog;

    RegNoWatcher(PrintDialog printDialog) {
        this.printDialog = printDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        printDialog.reprintInfo.regNo = s.toString();
        printDialog.onReprintInfoChanged();
    }
}
