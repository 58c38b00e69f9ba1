/*
 * Stateless action that routes each RetailProtocol to the static
 * PoiInfoViewModel.onProtocolPrefetched, so the shared INSTANCE is tied to no view model object.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import com.sankuai.erp.base.service.protocol.bean.RetailProtocol;

import rx.functions.Action1;

public final class RetailProtocolSubscriber implements Action1<RetailProtocol> {

    public static final Action1<RetailProtocol> INSTANCE = new RetailProtocolSubscriber();

    @Override
    public void call(RetailProtocol retailProtocol) {
        PoiInfoViewModel.onProtocolPrefetched(retailProtocol);
    }
}
