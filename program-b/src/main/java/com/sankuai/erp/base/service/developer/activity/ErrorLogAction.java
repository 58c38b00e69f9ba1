/*
 * Supplies one shared RxJava Action1 that hands the value it receives to Logger.logError as a
 * Throwable. A patch installed through PatchProxy can replace the initializer or call.
 */
package com.sankuai.erp.base.service.developer.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Action1 INSTANCE;

    static {
        // INSTANCE is final, so each branch assigns it exactly once, on first class
        // initialization.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "64b1d530aab7a572289601aa96c98194", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "64b1d530aab7a572289601aa96c98194", new Class[0], Void.TYPE);
            // left null when a patch handles the initializer
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "9e005c4cc7cad40d09b618205b81041e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "9e005c4cc7cad40d09b618205b81041e", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast throws ClassCastException for any argument that is not a Throwable. A null
            // argument casts without error and reaches logError as null.
            Logger.logError((Throwable) o);
        }
    }
}
