/*
 * Click listener that opens a product list for multi-selection, adding its extras to the launch
 * intent inside the shouldBlock hook of StartActivityClickListener.
 */
package com.ixsalia.print.barcode;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.util.StartActivityClickListener;

class SelectProductJump extends StartActivityClickListener {
    final BarcodeTagActivity activity;

    SelectProductJump(BarcodeTagActivity activity, Activity hostActivity, Class clz, int requestCode) {
        super(hostActivity, clz, requestCode);
        this.activity = activity;
    }

    @Override
    protected boolean shouldBlock(Intent v) {
        // The already selected productIDs go along with the flags for multi-select; the method
        // always returns false.
        v.putExtra("productIDs", activity.productIDs);
        v.putExtra("selectProduct", true);
        v.putExtra("singleProduct", false);
        return false;
    }
}
