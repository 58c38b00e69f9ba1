/*
 * Saves the tax rule for the activity's productID straight away, with no confirm step, unlike the
 * code 3 path in DeleteConfirmListener.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 保存事件监听器
 */
class SaveClickListener implements View.OnClickListener{


    final ProductTaxRuleEditActivity editActivity;

    SaveClickListener(ProductTaxRuleEditActivity productTaxRuleEditActivity) {
        this.editActivity = productTaxRuleEditActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        editActivity.save(editActivity.productID);
    }
}
