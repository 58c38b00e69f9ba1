/*
 * Handles a tab-switch prompt from ProductEditActivity. cancel needs currentFragment to be a
 * ProductBaseView for its cast, then puts focus back on the sales-price view and makes the right
 * title button clickable again. confirm selects the given tab view and replaces the content with
 * fragment 2.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.product.fragment2.ProductBaseView;

class ProductEditTabSwitchCallback implements ProductEditActivity.TipCallback {
    final ProductEditActivity activity;
    final View tabView;

    ProductEditTabSwitchCallback(ProductEditActivity activity, View tabView) {
        this.activity = activity;
        this.tabView = tabView;
    }

    @Override
    public void cancel() {
        ((ProductBaseView)activity.currentFragment).requestSelectSalesPriceViewFocus();
        activity.setTitleRightButtonClickable(true);
    }

    @Override
    public void confirm() {
        activity.onChangeTabSelected(tabView);
        activity.replaceFragment(2);
    }
}
