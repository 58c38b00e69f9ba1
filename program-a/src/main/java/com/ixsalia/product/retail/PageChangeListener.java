/*
 * On a page change, resets the adapter's selected page to 0 and moves the product list to the new
 * page; the start flag is ignored.
 */
package com.ixsalia.product.retail;

class PageChangeListener implements HorizontalLqkPageView.PageChangeListener {
    final RetailProductList productList;

    PageChangeListener(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void onPageChanged(int current, boolean start) {
        productList.pAdapter.selectPage(0);
        productList.lv_product.setListPage(current);
    }
}
