/*
 * Adapts an RxJava Action1 error callback to the goods home view model: each received object is
 * cast to Throwable and passed to onSearchError.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import rx.functions.Action1;

/**
 * {@link Action1}
 */
public final class ErrorConsumer2 implements Action1 {

    private final GoodsHomeViewModel viewModel;

    public ErrorConsumer2(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object throwable) {
        viewModel.onSearchError((Throwable) throwable);
    }
}
