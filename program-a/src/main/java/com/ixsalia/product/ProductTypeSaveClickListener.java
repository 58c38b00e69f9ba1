/*
 * Save button handler for the product-type discount promotion screen: logs the click through
 * TrackViewHelper, then calls the same save that DiscountDialogCallback runs on confirm.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.promotion.ui.ProductTypeDiscountPromotionActivity;
import com.ixsalia.track.util.TrackViewHelper;

class ProductTypeSaveClickListener implements View.OnClickListener{

    final ProductTypeDiscountPromotionActivity discount;

    ProductTypeSaveClickListener(ProductTypeDiscountPromotionActivity discount) {
        this.discount = discount;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        discount.save();
    }
}
