/*
 * Holds one shared Action1 that sends any Throwable from an Rx stream to Logger.logError, with
 * Robust hot-patch checks on both the class initializer and call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * Logs a throwable emitted by an Rx stream.
 */
public final class StockPickErrorLogger implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Public and non-final, so it can be reassigned; it stays null if the static block takes the
     * patch path.
     */
    public static Action1 INSTANCE;

    static {
        // The static initializer is itself patchable: the true flag marks a static call and null
        // is passed as the target because no instance exists.
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "1469433691ce9b3eab2d05b645bcd508", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "1469433691ce9b3eab2d05b645bcd508", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new StockPickErrorLogger();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "d6ce14ce226dd49a2afd0180507b5b2e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "d6ce14ce226dd49a2afd0180507b5b2e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast accepts null but throws ClassCastException for a non-Throwable emission.
        Logger.logError((Throwable) o);
    }
}
