/*
 * Logs an error that reaches an RxJava Action1 callback, and exposes one shared instance through
 * errorHandler so callers need not build their own. Before the body of call and the static setup
 * run, PatchProxy is asked whether a patch replaces them.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLoggingAction implements Action1 {
    //热修复补丁

    public static ChangeQuickRedirect quickRedirect;


    @Override
    public void call(Object error) {
        // When a patch is supported it runs in place of this method, and the return skips the
        // logging below.
        if (PatchProxy.isSupport(new Object[] { error }, this, quickRedirect, false, "6bfa76258a50e278c24f640711c64d36", 4611686018427387904L, new Class[] { Object.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { error }, this, quickRedirect, false, "6bfa76258a50e278c24f640711c64d36", new Class[] { Object.class }, Void.TYPE);
            return;
        }
        // The argument must be a Throwable or null; any other type fails this cast with
        // ClassCastException.
        Logger.logError((Throwable) error);
    }

    /**
     * Assigned once by the static block; it stays null when a patch takes over that block.
     */
    public static final Action1 errorHandler;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "0532b312a5963966e839bdfd610b211d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "0532b312a5963966e839bdfd610b211d", new Class[0], Void.TYPE);
            errorHandler = null;
        } else {
            errorHandler = new ErrorLoggingAction();
        }
    }
}
