/*
 * Shared RxJava Action1 that logs a received Throwable through Logger.logError. It keeps no state,
 * so the single INSTANCE built in the static initializer can serve every caller.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * 打印错误日志函数
 *
 *
 */

public final class ErrorLogAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Action1 INSTANCE;

    static {
        // If a Robust patch is installed when the class loads, the patched code runs in place of
        // the assignment below, so INSTANCE is then set only by what that patch does.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5be5e70bd08d2c9360d9b7f865bde372", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5be5e70bd08d2c9360d9b7f865bde372", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ErrorLogAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "9a51e6929a580c12babc4f7ade954368", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "9a51e6929a580c12babc4f7ade954368", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The value must be a Throwable; any other type throws ClassCastException here.
        Logger.logError((Throwable) o);
    }
}
