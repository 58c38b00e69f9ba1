package com.ixsalia.product.retail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the goods list as the query text changes: the trimmed text becomes a "%text%" filter.
 */
class ProductQueryWatcher implements TextWatcher {
    final RetailProductList productList;

    ProductQueryWatcher(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        productList.filterTxt = "%" + s.toString().trim() + "%";
        productList.initProductList(productList.filterTxt, true);
    }
}
