/*
 * Answers a ProductEditActivity tip prompt for a tab change. cancel casts currentFragment to
 * ProductBaseView, so it needs that fragment type or it throws, then refocuses the sales-price
 * view and re-enables the right title button. confirm marks the tab selected and then shows
 * fragment 2.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.product.fragment2.ProductBaseView;

class ProductEditTabCallback implements ProductEditActivity.TipCallback {
    final ProductEditActivity activity;
    final View tabView;

    ProductEditTabCallback(ProductEditActivity activity, View tabView) {
        this.activity = activity;
        this.tabView = tabView;
    }

    @Override
    public void cancel() {
        ((ProductBaseView) activity.currentFragment).requestSelectSalesPriceViewFocus();
        activity.setTitleRightButtonClickable(true);
    }

    @Override
    public void confirm() {
        activity.onChangeTabSelected(tabView);
        activity.replaceFragment(2);
    }
}
