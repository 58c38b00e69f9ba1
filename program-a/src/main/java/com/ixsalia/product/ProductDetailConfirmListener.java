/*
 * Click listener that records the click with TrackViewHelper and then asks the product detail
 * dialog to confirm through its confirm method.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductDetailConfirmListener implements View.OnClickListener {

    final ProductDetailDialog productDetailDialog;

    ProductDetailConfirmListener(ProductDetailDialog productDetailDialog) {
        this.productDetailDialog = productDetailDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        productDetailDialog.confirm();
    }
}
