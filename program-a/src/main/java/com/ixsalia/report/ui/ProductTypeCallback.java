/*
 * Receives the product types chosen in a dialog, hands the list to the report root, then reloads
 * the report with them.
 */
package com.ixsalia.report.ui;

import android.app.Dialog;

import com.ixsalia.db.inface.DialogDataCallback;

import java.util.ArrayList;

class ProductTypeCallback implements DialogDataCallback {
    final ReportRoot reportRoot;

    ProductTypeCallback(ReportRoot root) {
        reportRoot = root;
    }

    @Override
    public void onResult(Dialog dialog, ArrayList arrayList) {
        reportRoot.onChangeProductType(arrayList);
        reportRoot.showData();
    }
}
