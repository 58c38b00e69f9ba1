/*
 * Rx action that casts its argument to Throwable and logs it as an error, exactly like
 * ThrowableLogAction.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableReportAction implements Action1 {

    public static final Action1 instance = new ThrowableReportAction();

    @Override
    public void call(Object o) {
        Logger.logError((Throwable) o);
    }
}
