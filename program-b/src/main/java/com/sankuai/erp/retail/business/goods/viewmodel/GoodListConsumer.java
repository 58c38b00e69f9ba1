/*
 * Acts as an RxJava Action1 that casts each emitted item to QueryGoodListResult and hands it to
 * the view model's appendGoods, so a non-matching item fails the cast.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.sankuai.erp.retail.business.goods.data.dto.QueryGoodListResult;

import rx.functions.Action1;

/**
 * {@link Action1}
 */
public final class GoodListConsumer implements Action1 {

    private final GoodsHomeViewModel viewModel;

    public GoodListConsumer(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object goods) {
        viewModel.appendGoods((QueryGoodListResult) goods);
    }
}
