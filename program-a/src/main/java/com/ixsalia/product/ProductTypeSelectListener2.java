/*
 * Opens the product type picker of the attribute rule dialog with the type ids the dialog
 * currently holds already selected.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductTypeSelectListener2 implements android.view.View.OnClickListener {
    final AttributeRuleDialog dialog;

    ProductTypeSelectListener2(AttributeRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The current ids are read before initProductTypeDialog runs and are then applied as the
        // picker's selection.
        long[] productType = dialog.getProductTypeIDs();
        dialog.initProductTypeDialog();
        dialog.productTypeDialog.setSelectedIds(productType);
        dialog.productTypeDialog.show();
    }
}
