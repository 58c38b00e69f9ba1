/*
 * Click handler that logs the click for tracking, then has the product attribute dialog reload its
 * attributes.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ApplyClickListener implements View.OnClickListener {
    final ProductAttributeDialog productAttributeDialog;

    ApplyClickListener(ProductAttributeDialog productAttributeDialog) {
        this.productAttributeDialog = productAttributeDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Both flags are passed as true; what they switch is decided inside loadAttributes.
        productAttributeDialog.loadAttributes(true, true);
    }
}
