/*
 * Runs a search when the search icon is tapped. The trimmed box text, wrapped in %, becomes the
 * activity's filterTxt, the product list is rebuilt from scratch, and the presenter reloads totals
 * for that filter with the current status list and type.
 */
package com.ixsalia.product.stock;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 搜索图标点击事件响应类
 */
class QueryIconClickListener implements View.OnClickListener{

    final ProductStockQueryActivity productStockActivity;

    QueryIconClickListener(ProductStockQueryActivity productStockQueryActivity) {
        this.productStockActivity = productStockQueryActivity;
    }

    /**
     * 点击搜索按钮
     */
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        //添加商品列表数据
        String txt = productStockActivity.et_query.getText().toString().trim();
        // For example, "milk" becomes "%milk%" and an empty box becomes "%%".
        productStockActivity.filterTxt = "%" + txt + "%";
        //初始化商品列表
        productStockActivity.initProductList(productStockActivity.filterTxt, true);
        //更新统计信息
        productStockActivity.mPresenter.loadStockTotal(productStockActivity.filterTxt, productStockActivity.productStatus, productStockActivity.typeID);
    }
}
