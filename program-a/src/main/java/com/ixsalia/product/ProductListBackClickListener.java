/*
 * Tracks a click on the back control and finishes the retail product list activity.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.track.util.TrackViewHelper;

class ProductListBackClickListener implements View.OnClickListener {
    final RetailProductList productList;

    ProductListBackClickListener(RetailProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        productList.finish();
    }
}
