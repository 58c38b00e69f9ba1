/*
 * Supplies a single shared error action, INSTANCE, that logs each Throwable from an Rx stream
 * through Logger.logError. It keeps no state, so reusing the one instance across subscriptions is
 * enough.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ThrowableLogAction3 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 INSTANCE;

    static {
        // When a patch takes over class setup, INSTANCE is assigned null, so code that reads it
        // receives null rather than a logger.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "79eee2da7fa6f9d32c63bbc7837dd5a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "79eee2da7fa6f9d32c63bbc7837dd5a5", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogAction3();
        }
    }

    public ThrowableLogAction3() {
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "802bcd02e5555391495e9e4c2c81e754", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "802bcd02e5555391495e9e4c2c81e754", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The error is cast to Throwable before it is logged. Any other type throws
            // ClassCastException inside this call.
            Logger.logError((Throwable) error);
        }
    }
}
