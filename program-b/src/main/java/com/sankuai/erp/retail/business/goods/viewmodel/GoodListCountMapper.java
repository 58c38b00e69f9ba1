/*
 * RxJava Func1 that casts each value to QueryGoodListResult and returns whatever the view model's
 * acceptSearchResult returns for it, so the mapping logic itself lives in the view model.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.sankuai.erp.retail.business.goods.data.dto.QueryGoodListResult;

import rx.functions.Func1;

/**
 * {@link Func1}
 */
public final class GoodListCountMapper implements Func1 {

    private final GoodsHomeViewModel viewModel;

    public GoodListCountMapper(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object call(Object value) {
        return viewModel.acceptSearchResult((QueryGoodListResult) value);
    }
}
