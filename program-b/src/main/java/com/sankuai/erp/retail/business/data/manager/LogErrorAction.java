/*
 * Rx error callback that passes whatever it receives to Logger.logError; it keeps no state, so one
 * INSTANCE serves every subscription.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * 处理Rx的异常情况
 */
public final class LogErrorAction implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Action1 INSTANCE = new LogErrorAction();

    @Override
    public void call(Object throwable) {
        Object[] params = {throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "475926db6f18befb48fb9f0a6a22187a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "475926db6f18befb48fb9f0a6a22187a", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The argument is cast to Throwable, so a non-Throwable value throws ClassCastException
        // here instead of being logged, and nothing is rethrown after logging.
        Logger.logError((Throwable) throwable);
    }
}
