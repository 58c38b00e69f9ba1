/*
 * Back button of the tax rule edit screen, which tracks the click and then runs the activity's
 * normal back-press handling.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TaxRuleEditBackListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity activity;

    TaxRuleEditBackListener(ProductTaxRuleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}
