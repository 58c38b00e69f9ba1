/*
 * Forwards a tip dialog's answers to ProductEditActivity: confirm creates the product, while
 * cancel refocuses the current fragment's sales-price view and makes the title's right button
 * clickable again.
 */
package com.ixsalia.product;

import com.ixsalia.product.fragment2.ProductBaseView;

class ProductEditCallbackAdapter implements ProductEditActivity.TipCallback {

    final ProductEditActivity activity;

    ProductEditCallbackAdapter(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        ((ProductBaseView)activity.currentFragment).requestSelectSalesPriceViewFocus();
        activity.setTitleRightButtonClickable(true);
    }

    @Override
    public void confirm() {
        activity.createProduct();
    }
}
