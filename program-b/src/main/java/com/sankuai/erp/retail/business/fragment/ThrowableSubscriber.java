/*
 * A shared, stateless Action1 that logs each received object through Logger.logError as a
 * Throwable.
 */
package com.sankuai.erp.retail.business.fragment;

import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableSubscriber implements Action1<Object> {
    public static final Action1<Object> instance = new ThrowableSubscriber();

    @Override
    public void call(Object o) {
        // Items must be Throwables, because any other type makes this cast throw
        // ClassCastException.
        Logger.logError((Throwable) o);
    }
}
