/*
 * Reloads the item IDs linked to the current tax rule into taxProducts before opening the product
 * list in mode 1, so the list opens with the rule's current products.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 跳转到税率适用商品列表 Listener
 */
class ProductTaxProductsClickListener implements View.OnClickListener {

    final ProductTaxRuleEditActivity editActivity;

    ProductTaxProductsClickListener(ProductTaxRuleEditActivity productTaxRuleEditActivity) {
        this.editActivity = productTaxRuleEditActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        editActivity.taxProducts = editActivity.productTaxPresenter.getItemIds(editActivity.taxid);
        editActivity.GoToProductList(1, editActivity.productID);
    }
}
