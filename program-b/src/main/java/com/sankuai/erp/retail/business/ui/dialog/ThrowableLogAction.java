/*
 * Rx action that logs its argument as an error; a non-Throwable argument fails the cast with
 * ClassCastException.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction implements Action1 {

    public static final Action1 instance = new ThrowableLogAction();

    @Override
    public void call(Object o) {
        Logger.logError((Throwable) o);
    }
}
