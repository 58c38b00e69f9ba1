/*
 * Logs each Throwable it receives through Logger.logError, serving as a reusable RxJava error
 * callback.
 */
package com.sankuai.erp.retail.business.ui.menu;

import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * Business: handle error.
 * File name: ErrorLogAction.java
 */
public final class ErrorLogAction implements Action1<Throwable> {
    /**
     * Holds no state, so this single instance can be shared.
     */
    public static final Action1<Throwable> instance = new ErrorLogAction();

    @Override
    public void call(Throwable o) {
        Logger.logError(o);
    }
}
