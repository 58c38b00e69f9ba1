/*
 * Supplies the business_card_goods_item layout resource to the AccountGoodsBindingAdapter
 * constructor.
 */
package com.sankuai.erp.retail.business.adapter;

import com.sankuai.erp.retail.business.R;

/**
 * 展示商品列表的适配器
 */
public class CardGoodsAdapter extends AccountGoodsBindingAdapter {

    public CardGoodsAdapter() {
        super(R.layout.business_card_goods_item);
    }
}
