/*
 * Click task that opens a product selection screen with the report's current product IDs and fixed
 * selection flags.
 */
package com.ixsalia.report.ui;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.util.StartActivityClickListener;

class ProductSelectTask extends StartActivityClickListener {
    final ReportRoot reportRoot;

    ProductSelectTask(ReportRoot root, Activity activity, Class cls, int requestCode) {
        super(activity, cls, requestCode);
        reportRoot = root;
    }

    @Override
    protected boolean shouldBlock(Intent intent) {
        // Passes the current selection, so the picker opens with those products already chosen.
        intent.putExtra("productIDs", reportRoot.productIDs);
        intent.putExtra("selectProduct", true);
        // Requests multiple selection, and product names in the result.
        intent.putExtra("singleProduct", false);
        intent.putExtra("isGetProductName", true);
        return false;
    }
}
