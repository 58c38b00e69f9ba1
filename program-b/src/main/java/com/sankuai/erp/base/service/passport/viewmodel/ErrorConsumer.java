/*
 * Stateless error action: its shared INSTANCE sends every Throwable to the static
 * PoiInfoViewModel.onProtocolLoadError, so it can be reused freely.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import rx.functions.Action1;

/**
 * 错误处理器
 */

public final class ErrorConsumer implements Action1<Throwable> {

    public static final Action1<Throwable> INSTANCE = new ErrorConsumer();

    @Override
    public void call(Throwable throwable) {
        PoiInfoViewModel.onProtocolLoadError(throwable);
    }
}
