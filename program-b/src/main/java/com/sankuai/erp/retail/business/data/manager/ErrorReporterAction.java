/*
 * Logs load failures: the shared instance is meant as an rx error callback, and each call passes
 * the received Throwable to CartManager2.logLoadError. The object holds no state, so one copy is
 * built in the static block and reused.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 读取失败时记录异常
 */
public final class ErrorReporterAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 instance;

    static {
        // When a Robust redirect is installed and claims this initializer, the work is dispatched
        // to it and instance is left null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "335365b97e6ac3fbb6cc276cf574e100", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "335365b97e6ac3fbb6cc276cf574e100", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ErrorReporterAction();
        }
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "2756151e72a3d43ad893e936f814a672", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "2756151e72a3d43ad893e936f814a672", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Null and any Throwable pass the cast. A value of another type throws ClassCastException
        // before anything is logged.
        CartManager2.logLoadError((Throwable) object);
    }
}
