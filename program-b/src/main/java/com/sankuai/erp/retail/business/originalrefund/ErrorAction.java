package com.sankuai.erp.retail.business.originalrefund;

import com.sankuai.erp.base.service.utils.LogUtils;

import rx.functions.Action1;

/**
 * Holds no state, so one instance is shared. Each error must be a Throwable for the cast.
 */
public final class ErrorAction implements Action1<Object> {
    public static final Action1<Object> INSTANCE = new ErrorAction();

    @Override
    public void call(Object error) {
        LogUtils.logError((Throwable) error);
    }
}
