/*
 * Stateless error action whose shared INSTANCE sends every Throwable to the static
 * PoiInfoViewModel.onSignProtocolError, separate from the load-error path.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import rx.functions.Action1;

public final class ThrowableSubscriber implements Action1<Throwable> {

    public static final Action1<Throwable> INSTANCE = new ThrowableSubscriber();

    @Override
    public void call(Throwable throwable) {
        PoiInfoViewModel.onSignProtocolError(throwable);
    }

}
