/*
 * Click listener for the confirm button: it records the click with TrackViewHelper and hands
 * control to the product list's onClickSure.
 */
package com.ixsalia.product.retail;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SureClickListener implements View.OnClickListener {
    final RetailProductList productList;

    SureClickListener(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void onClick(View _view) {
        TrackViewHelper.trackViewOnClick(_view);
        productList.onClickSure();
    }
}
