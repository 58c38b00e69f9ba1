/*
 * Each click on the save view is first recorded with the tracking helper, then the product-type
 * activity's save is called.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductTypeSaveClickListener implements View.OnClickListener {
    final ProductTypePromotionActivity activity;

    ProductTypeSaveClickListener(ProductTypePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
    }
}
