/*
 * Provides one shared Action1 that hands any Throwable from an Rx stream to Logger.logError,
 * guarded by Robust hot-patch checks on both the static initializer and call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * Logs a throwable emitted by an Rx stream.
 */
public final class ThrowableLoggerAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Assigned only in the else branch below, so it is null whenever a patch handles class
     * initialization; being non-final, callers could also replace it.
     */
    public static Action1 INSTANCE;

    static {
        // A static check: null is passed for the target and true for the static flag, because no
        // instance exists during class initialization.
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "c99ac337aef856fb4db39ea9ffecedf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "c99ac337aef856fb4db39ea9ffecedf8", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableLoggerAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "504ebc3b45516fbd86b7102685345a48", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "504ebc3b45516fbd86b7102685345a48", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-Throwable emission fails the cast with ClassCastException; null reaches Logger as
        // null.
        Logger.logError((Throwable) o);
    }
}
