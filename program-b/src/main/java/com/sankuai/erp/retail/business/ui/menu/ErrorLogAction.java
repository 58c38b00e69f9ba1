package com.sankuai.erp.retail.business.ui.menu;

import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * Business: handle error.
 * File name: ErrorLogAction.java
 */
public final class ErrorLogAction implements Action1<Object> {
    /**
     * One shared, stateless instance used as the error callback for subscriptions.
     */
    public static final Action1<Object> instance = new ErrorLogAction();

    @Override
    public void call(Object o) {
        // Only receives subscription errors, so the payload is cast to Throwable.
        Logger.logError((Throwable) o);
    }
}
