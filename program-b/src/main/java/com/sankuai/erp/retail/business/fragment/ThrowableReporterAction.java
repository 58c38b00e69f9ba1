/*
 * Keeps one shared Action1 that forwards any Throwable from an Rx stream to Logger.logError, with
 * Robust hot-patch checks covering both the class initializer and call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * Logs a throwable emitted by an Rx stream.
 */
public final class ThrowableReporterAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Set only by the else branch, so it remains null when a patch handles initialization; public
     * and non-final, so it can be replaced.
     */
    public static Action1 INSTANCE;

    static {
        // Runs during class loading with no instance, so the target is null and the true flag
        // tells PatchProxy the call is static.
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "6bb21c717df3e8b4ec622803c3e27d7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "6bb21c717df3e8b4ec622803c3e27d7b", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableReporterAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "ce0b52cb19322e811d6788d6e4b83433", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "ce0b52cb19322e811d6788d6e4b83433", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Null survives the cast; any non-Throwable emission throws ClassCastException here.
        Logger.logError((Throwable) o);
    }
}
