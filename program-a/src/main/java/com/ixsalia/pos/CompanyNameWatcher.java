/*
 * Copies each edit of the company name field into the print dialog's reprint info and asks the
 * dialog to refresh.
 */
package com.ixsalia.pos;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class CompanyNameWatcher extends SimpleTextWatcher {
    final PrintDialog printDialog;

    CompanyNameWatcher(PrintDialog printDialog) {
        this.printDialog = printDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        printDialog.reprintInfo.companyName = s.toString();
        printDialog.onReprintInfoChanged();
    }
}
