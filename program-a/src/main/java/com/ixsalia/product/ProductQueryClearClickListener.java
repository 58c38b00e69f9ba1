/*
 * Tracks a click and empties the product query field of the product list.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductQueryClearClickListener implements View.OnClickListener {
    final ProductList productList;

    ProductQueryClearClickListener(ProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        productList.product_query_et.setText("");
    }
}
