package com.ixsalia.product.retail;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class ProductStatusSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final RetailProductList productList;

    ProductStatusSelectListener(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View _view, int arg2, long arg3) {
        TrackViewHelper.trackViewOnClick(arg0, _view, arg2);
        // Position 0 selects all three status codes, 1 the first two, and 2 only the last. Any
        // other position keeps the current set, yet the list below is still reloaded.
        switch (arg2) {
            case 0:
                productList.productStatus = new int[]{
                    600001,
                    600002,
                    600004,
                };
                break;
            case 1:
                productList.productStatus = new int[]{
                    600001,
                    600002
                };
                break;
            case 2:
                productList.productStatus = new int[]{
                    600004
                };
                break;
            default:
                break;
        }
        productList.initProductList("%%", true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
