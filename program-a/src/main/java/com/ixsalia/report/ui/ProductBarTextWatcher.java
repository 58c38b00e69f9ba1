package com.ixsalia.report.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Shows the clear button of the barcode search field while it holds text.
 */
class ProductBarTextWatcher extends SimpleTextWatcher {
    private final CheckReport checkReport;

    ProductBarTextWatcher(CheckReport checkReport) {
        this.checkReport = checkReport;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (checkReport.scan_clear != null) {
            checkReport.scan_clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }
}
