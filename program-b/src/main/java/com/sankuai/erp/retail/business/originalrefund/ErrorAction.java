package com.sankuai.erp.retail.business.originalrefund;

import com.sankuai.erp.base.service.utils.LogUtils;

import rx.functions.Action1;

/**
 * Holds no state, so one instance is shared.
 */
public final class ErrorAction implements Action1<Throwable> {
    public static final Action1<Throwable> INSTANCE = new ErrorAction();

    @Override
    public void call(Throwable error) {
        LogUtils.logError(error);
    }
}
