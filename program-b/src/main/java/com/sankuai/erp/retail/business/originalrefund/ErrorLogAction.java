/*
 * Shared Rx callback that writes each error it receives to the platform Logger. It holds no state,
 * so the single INSTANCE can be reused wherever an error callback is needed. Each method first
 * asks PatchProxy whether a replacement is registered in changeQuickRedirect; if one is, the call
 * is dispatched there and the method's own body is skipped.
 */
package com.sankuai.erp.retail.business.originalrefund;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * 错误日志代理
 */
public final class ErrorLogAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the static block below; it stays null when the patch hook handles class
     * initialisation.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5e0d9b27f988a92be60d737fbc2b7e5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5e0d9b27f988a92be60d737fbc2b7e5b", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogAction();
        }
    }

    @Override
    public void call(final Object arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "b8a9b7325fa3ef4fd892c1c0c70b5e67", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "b8a9b7325fa3ef4fd892c1c0c70b5e67", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast needs arg0 to be a Throwable, so wire this only to error callbacks; any
            // other type throws ClassCastException.
            Logger.logError((Throwable) arg0);
        }
    }
}
