/*
 * Adds the same three boolean extras as ProductBarcodeLauncher to the launch intent and always
 * returns false from shouldBlock. The two rows are told apart only by the request code the dialog
 * passes in.
 */
package com.ixsalia.product.dialog;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.util.StartActivityClickListener;

class ProductNameLauncher extends StartActivityClickListener {
    final AutomaticConversionDialog dialog;

    ProductNameLauncher(AutomaticConversionDialog automaticConversionDialog, Activity mActivity, Class cls, int requestCode) {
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
