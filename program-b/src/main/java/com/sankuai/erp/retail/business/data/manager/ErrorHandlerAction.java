/*
 * Logs save failures: the shared instance is meant as an rx error callback, and each call passes
 * the received Throwable to CartManager2.logSaveError. The object holds no state, so one copy is
 * built in the static block and reused.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 保存失败时记录异常
 */
public final class ErrorHandlerAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 instance;

    static {
        // When a Robust redirect is installed and claims this initializer, the work is dispatched
        // to it and instance is left null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ac3e4486e12bea11db8ecb5acfd81c2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ac3e4486e12bea11db8ecb5acfd81c2f", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ErrorHandlerAction();
        }
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "e40dcd0a54547e66323b638a820cc069", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "e40dcd0a54547e66323b638a820cc069", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Null and any Throwable pass the cast. A value of another type throws ClassCastException
        // before anything is logged.
        CartManager2.logSaveError((Throwable) object);
    }
}
