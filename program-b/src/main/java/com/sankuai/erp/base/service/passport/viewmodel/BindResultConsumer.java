/*
 * Forwards each BindResult delivered to this RxJava action into the view model given at
 * construction, through its onBindSuccess method.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import com.sankuai.erp.base.service.passport.bean.BindResult;

import rx.functions.Action1;

public final class BindResultConsumer implements Action1<BindResult> {
    private final PoiInfoViewModel viewModel;

    public BindResultConsumer(PoiInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(BindResult bindResult) {
        viewModel.onBindSuccess(bindResult);
    }

}
