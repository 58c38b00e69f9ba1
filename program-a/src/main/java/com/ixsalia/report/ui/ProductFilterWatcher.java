package com.ixsalia.report.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Keeps the typed product name as the report's name filter and reloads the report.
 */
class ProductFilterWatcher extends SimpleTextWatcher {
    final ReportRoot root;

    ProductFilterWatcher(ReportRoot reportRoot) {
        root = reportRoot;
    }

    @Override
    public void afterTextChanged(Editable s) {
        root.productFilter = s.toString();
        root.showData();
    }
}
