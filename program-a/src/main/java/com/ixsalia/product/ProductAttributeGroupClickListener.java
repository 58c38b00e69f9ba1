/*
 * On a tap, records the click, moves focus to the dialog's title view, and then opens the dialog's
 * attribute-group selection.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductAttributeGroupClickListener implements View.OnClickListener {
    final ProductTypeDialog dialog;

    ProductAttributeGroupClickListener(ProductTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.tvTitle.requestFocus();
        dialog.showAttributeGroupSelectDialog();
    }
}
