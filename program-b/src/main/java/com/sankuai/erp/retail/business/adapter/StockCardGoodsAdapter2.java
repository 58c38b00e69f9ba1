/*
 * Reuses AccountGoodsBindingAdapter unchanged, choosing only the
 * business_stock_card_goods_item_with_pic row layout.
 */
package com.sankuai.erp.retail.business.adapter;

import com.sankuai.erp.retail.business.R;

/**
 * 商品列表适配器
 *
 */
public class StockCardGoodsAdapter2 extends AccountGoodsBindingAdapter {

    public StockCardGoodsAdapter2() {
        super(R.layout.business_stock_card_goods_item_with_pic);
    }
}
