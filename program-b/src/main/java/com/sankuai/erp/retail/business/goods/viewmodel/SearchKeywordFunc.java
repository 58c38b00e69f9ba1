/*
 * RxJava Func1 that casts each emitted keyword to String and returns the view model's
 * querySearchGoods result for it, so the stream carries whatever that method produces.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import rx.functions.Func1;

/**
 * {@link Func1}
 */
public final class SearchKeywordFunc implements Func1 {

    private final GoodsHomeViewModel viewModel;

    public SearchKeywordFunc(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object call(Object keyword) {
        return viewModel.querySearchGoods((String) keyword);
    }
}
