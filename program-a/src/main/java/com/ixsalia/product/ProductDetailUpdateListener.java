/*
 * Click listener that records the click with TrackViewHelper and then asks the product detail
 * dialog to run its update method.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductDetailUpdateListener implements View.OnClickListener {

    final ProductDetailDialog productDetailDialog;

    ProductDetailUpdateListener(ProductDetailDialog productDetailDialog) {
        this.productDetailDialog = productDetailDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        productDetailDialog.update();
    }
}
