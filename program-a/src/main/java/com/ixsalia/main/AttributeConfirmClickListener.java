/*
 * On confirm, gathers the attribute rules currently selected in the attribute dialog, stores them
 * on the dialog's product, closes the dialog and then submits the selection.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.track.util.TrackViewHelper;

import java.util.ArrayList;

class AttributeConfirmClickListener implements View.OnClickListener {
    final ProductAttributeDialog productAttributeDialog;

    AttributeConfirmClickListener(ProductAttributeDialog productAttributeDialog) {
        this.productAttributeDialog = productAttributeDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ArrayList<ProductAttributeRuleEntity> selectedRules = ProductAttributeRuleEntity.getSelectedData(productAttributeDialog.attributeList);
        // The rules must be stored on the product before submitSelection runs, so that the
        // submission sees this choice and not the previous one.
        productAttributeDialog.product.setProductAttributeRuleEntities(selectedRules);
        productAttributeDialog.cancel();
        productAttributeDialog.submitSelection();
    }
}
