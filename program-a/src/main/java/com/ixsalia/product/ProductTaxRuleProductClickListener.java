/*
 * Opens the product list for a tax rule when its product row is clicked, and loads the rule's item
 * IDs on first use.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductTaxRuleProductClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity editActivity;

    ProductTaxRuleProductClickListener(ProductTaxRuleEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The cached list is used only when both it and updateProductId are set. In every other
        // case the IDs for taxid are fetched again through the presenter and stored in taxProducts
        // before the list opens.
        if (editActivity.taxProducts != null && editActivity.updateProductId != null) {
            editActivity.GoToProductList(2, editActivity.updateProductId);
        } else {
            editActivity.taxProducts = editActivity.productTaxPresenter.getItemIds(editActivity.taxid);
            editActivity.GoToProductList(2, editActivity.taxProducts);
        }
    }
}
