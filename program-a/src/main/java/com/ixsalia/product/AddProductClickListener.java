/*
 * Tracks a click on the add-product control and opens the product dialog with null, which the
 * dialog receives with no product given, reached through the adapter's product list.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AddProductClickListener implements View.OnClickListener {
    final ProductList.ProductAdapter adapter ;
    final ProductList productList;

    AddProductClickListener(ProductList.ProductAdapter adapter, ProductList productList) {
        this.adapter = adapter;
        this.productList=productList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        adapter.productList.showProductDialog(null);
    }
}
