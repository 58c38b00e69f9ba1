/*
 * Exposes one shared RxJava Action1<Object>, INSTANCE, that sends every Throwable handed to it to
 * Logger.logError; the action holds no fields, so a single object created at class initialization
 * serves all callers.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ErrorLogSubscriber implements rx.functions.Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so the static block must assign it on each path.
     */
    public static final rx.functions.Action1<Object> INSTANCE;

    static {
        // PatchProxy is asked before construction; the object is made only when no patch takes the
        // static initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "453d52f8dc6d9bc22f2d0390937ba757", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "453d52f8dc6d9bc22f2d0390937ba757", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogSubscriber();
        }
    }

    public ErrorLogSubscriber() {
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "d7ddd5db51286df376090543eff38e62", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "d7ddd5db51286df376090543eff38e62", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The argument must be a Throwable; anything else makes the cast throw.
            Logger.logError((Throwable) o);
        }
    }
}
