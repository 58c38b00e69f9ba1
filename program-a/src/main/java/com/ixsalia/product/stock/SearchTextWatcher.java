/*
 * Searches as the user types. After every edit of the query box it runs the same steps as the
 * search icon: it sets filterTxt to the trimmed text wrapped in %, rebuilds the product list, and
 * reloads totals. The activity's clearEtQuery detaches this watcher while it empties the box, so
 * clearing does not trigger a search.
 */
package com.ixsalia.product.stock;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final ProductStockQueryActivity productStockActivity;

    SearchTextWatcher(ProductStockQueryActivity productStockQueryActivity) {
        this.productStockActivity = productStockQueryActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * 根据输入商品名称自动搜索
     */
    @Override
    public void afterTextChanged(Editable s) {
        //添加商品列表数据
        String txt = productStockActivity.et_query.getText().toString().trim();
        // Every keystroke triggers a full list reload and a totals request. With the box emptied
        // the filter is "%%".
        productStockActivity.filterTxt = "%" + txt + "%";
        //初始化商品列表
        productStockActivity.initProductList(productStockActivity.filterTxt, true);
        //更新统计信息
        productStockActivity.mPresenter.loadStockTotal(productStockActivity.filterTxt, productStockActivity.productStatus, productStockActivity.typeID);
    }
}
