/*
 * Click handler that adds three boolean extras, selectProduct, singleProduct and isGetProductName,
 * to the intent StartActivityClickListener builds. It always returns false from shouldBlock. The
 * dialog reference is stored but not read.
 */
package com.ixsalia.product.dialog;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.util.StartActivityClickListener;

class ProductBarcodeLauncher extends StartActivityClickListener {
    final AutomaticConversionDialog dialog;

    ProductBarcodeLauncher(AutomaticConversionDialog automaticConversionDialog, Activity mActivity, Class cls, int requestCode) {
        super(mActivity, cls, requestCode);
        this.dialog = automaticConversionDialog;
    }

    @Override
    protected boolean shouldBlock(Intent intent) {
        intent.putExtra("selectProduct", true);
        intent.putExtra("singleProduct", true);
        intent.putExtra("isGetProductName", true);
        return false;
    }
}
