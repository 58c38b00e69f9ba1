/*
 * Click handler that tracks the click and then asks the attribute rule dialog to confirm a delete
 * through its confirmDelete method.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductActionClickListener implements android.view.View.OnClickListener {
    final AttributeRuleDialog dialog;

    ProductActionClickListener(AttributeRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.confirmDelete();
    }
}
