/*
 * Forwards an RxJava error to its handler's onLoadFailure, so a failed merchant-info request still
 * ends in a pay-type reload.
 */
package com.sankuai.erp.retail.business.data.push;

import rx.functions.Action1;

public final class PayConfigErrorAction implements Action1<Throwable> {

    private final PayConfigPushHandler handler;

    public PayConfigErrorAction(PayConfigPushHandler handler) {
        this.handler = handler;
    }

    @Override
    public void call(Throwable throwable) {
        handler.onLoadFailure(throwable);
    }
}
