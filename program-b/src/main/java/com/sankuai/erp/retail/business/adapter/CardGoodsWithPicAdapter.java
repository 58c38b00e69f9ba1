/*
 * Supplies the business_card_goods_item_with_pic layout resource, the picture variant, to the
 * AccountGoodsBindingAdapter constructor.
 */
package com.sankuai.erp.retail.business.adapter;

import com.sankuai.erp.retail.business.R;

/**
 * 展示带图片商品列表的适配器
 */
public class CardGoodsWithPicAdapter extends AccountGoodsBindingAdapter {

    public CardGoodsWithPicAdapter() {
        super(R.layout.business_card_goods_item_with_pic);
    }
}
