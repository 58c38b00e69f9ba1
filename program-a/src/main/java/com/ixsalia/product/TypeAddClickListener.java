/*
 * Starts adding a product type from the product list. The search box is closed first, and then the
 * type dialog opens with no type passed in.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TypeAddClickListener implements View.OnClickListener {
    final ProductList productList;

    TypeAddClickListener(ProductList productList) {
        this.productList= productList;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        productList.setOpenSearch(false);//关闭搜索框
        productList.showTypeDialog(null);
    }
}
