/*
 * Click listener that records the click with TrackViewHelper and then closes the product detail
 * dialog through its cancel method.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductDetailCancelListener implements View.OnClickListener {

    final ProductDetailDialog productDetailDialog;

    ProductDetailCancelListener(ProductDetailDialog productDetailDialog) {
        this.productDetailDialog = productDetailDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        productDetailDialog.cancel();
    }
}
