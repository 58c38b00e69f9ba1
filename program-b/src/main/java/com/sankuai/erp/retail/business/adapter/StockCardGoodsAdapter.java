/*
 * Passes the business_stock_card_goods_item layout to AccountGoodsBindingAdapter and adds nothing
 * else.
 */
package com.sankuai.erp.retail.business.adapter;

import com.sankuai.erp.retail.business.R;

public class StockCardGoodsAdapter extends AccountGoodsBindingAdapter {

    public StockCardGoodsAdapter() {
        super(R.layout.business_stock_card_goods_item);
    }
}
