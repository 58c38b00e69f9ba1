/*
 * Reusable RxJava error callback that sends each throwable it receives to the shared error logger;
 * INSTANCE saves allocating one per subscription.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * 错误异常回调
 *
 */
public final class ErrorLogAction implements Action1<Throwable> {

    public static final Action1<Throwable> INSTANCE = new ErrorLogAction();

    @Override
    public void call(Throwable throwable) {
        Logger.logError(throwable);
    }
}
