/*
 * RxJava action bound to one view model instance: each RetailProtocol delivered is stored through
 * setProtocol, unlike RetailProtocolSubscriber, which calls a static method instead.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import com.sankuai.erp.base.service.protocol.bean.RetailProtocol;

import rx.functions.Action1;

public final class RetailProtocolConsumer implements Action1<RetailProtocol> {
    private final PoiInfoViewModel viewModel;

    public RetailProtocolConsumer(PoiInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(RetailProtocol retailProtocol) {
        viewModel.setProtocol(retailProtocol);
    }

}
