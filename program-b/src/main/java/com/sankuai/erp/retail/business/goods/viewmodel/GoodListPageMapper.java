/*
 * RxJava Func1 that casts each value to QueryGoodListResult and returns the view model's
 * hasKeyword result for it; it holds no state beyond the view model reference.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.sankuai.erp.retail.business.goods.data.dto.QueryGoodListResult;

import rx.functions.Func1;

/**
 * {@link Func1}
 */
public final class GoodListPageMapper implements Func1 {

    private final GoodsHomeViewModel viewModel;

    public GoodListPageMapper(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object call(Object value) {
        return viewModel.hasKeyword((QueryGoodListResult) value);
    }
}
