package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductTypeSaveClickListener implements View.OnClickListener{

    final ProductTypeDiscount discount;

    ProductTypeSaveClickListener(ProductTypeDiscount discount) {
        this.discount = discount;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        discount.save();
    }
}
