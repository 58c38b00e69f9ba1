/*
 * Supplies one shared Action1 that sends any Throwable emitted by an Rx stream to Logger.logError,
 * guarded by Robust hot-patch checks on the static initializer and on call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * Logs a throwable emitted by an Rx stream.
 */
public final class ThrowableTraceAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Filled only when the static block takes its normal path; otherwise it stays null, and being
     * non-final it can be reassigned.
     */
    public static Action1 INSTANCE;

    static {
        // The static initializer is patchable as well; null stands for the missing instance and
        // true marks the static context.
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "26f1dbafad0ed43d172dcf013c78fab8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "26f1dbafad0ed43d172dcf013c78fab8", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableTraceAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "b0e965e0919f366eb4ce8f4f41c81603", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "b0e965e0919f366eb4ce8f4f41c81603", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-Throwable emission throws ClassCastException at the cast, while null passes
        // straight to Logger.
        Logger.logError((Throwable) o);
    }
}
